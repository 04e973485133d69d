/*
 * Holds one coupon parsed from a feed JSON item and answers what a coupon screen needs: how far
 * the shop is from the device, which validity text to show, and whether the coupon can still be
 * used. Use is stored per coupon id in a private SharedPreferences file. After markUsed,
 * isValidToUse returns false on every later call, even for a new GBCoupon built from the same
 * item. All fields are final and set once in the constructor.
 */
package com.obvizo.v2.core.data.models.couponing;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.obvizo.v2.GBApplication;
import com.obvizo.windfinder.R;

import org.json.JSONObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A coupon, from one item of a couponing section's feed: {"id", "title", "shopname", "address",
 * "latitude", "longitude", "description", "startdate", "enddate" (yyyy-MM-dd), "category",
 * "effectbackgroundimage", "validationprocessmode" (REDEEM or PROMO_CODE), "promocode",
 * "promocodelabel", "redeembuttonlabel", "displayredeem"}.
 */
public class GBCoupon implements Serializable {
	/**
	 * Name of the SharedPreferences file whose boolean keys are coupon ids; true means the coupon
	 * was used.
	 */
	private static final String PREFERENCES = "used_coupons";

	public enum ValidationProcessModeType {
		REDEEM, PROMO_CODE
	}

	private final String mId;
	private final String mTitle;
	private final String mShopName;
	private final String mAddress;
	private final double mLatitude;
	private final double mLongitude;
	private final String mDescription;
	private final String mStartDate;
	private final String mEndDate;
	private final int mCategory;
	private final String mEffectBackgroundImage;
	private final ValidationProcessModeType mValidationProcessModeType;
	private final String mPromoCode;
	private final String mPromoCodeLabel;
	private final String mRedeemButtonLabel;
	private final boolean mDisplayredeem;

	public GBCoupon(JSONObject item) {
		mId = item.optString("id");
		mTitle = item.optString("title");
		mShopName = item.optString("shopname");
		mAddress = item.optString("address");
		// optDouble gives NaN when the key is missing or not a number, and getDistanceMeters
		// treats that as an unknown place.
		mLatitude = item.optDouble("latitude");
		mLongitude = item.optDouble("longitude");
		mDescription = item.optString("description");
		mStartDate = item.optString("startdate");
		mEndDate = item.optString("enddate");
		// -1 stands for a coupon without a category.
		mCategory = item.optInt("category", -1);
		mEffectBackgroundImage = item.optString("effectbackgroundimage");
		// Only "PROMO_CODE", in any letter case, selects PROMO_CODE. Any other value, including a
		// missing one, becomes REDEEM.
		mValidationProcessModeType = "PROMO_CODE".equalsIgnoreCase(item.optString("validationprocessmode"))
				? ValidationProcessModeType.PROMO_CODE : ValidationProcessModeType.REDEEM;
		mPromoCode = item.optString("promocode");
		mPromoCodeLabel = item.optString("promocodelabel");
		mRedeemButtonLabel = item.optString("redeembuttonlabel");
		mDisplayredeem = item.optBoolean("displayredeem");
	}

	public String getTitle() {
		return mTitle;
	}

	public String getShopName() {
		return mShopName;
	}

	public String getAddress() {
		return mAddress;
	}

	public String getDescription() {
		return mDescription;
	}

	public int getCategory() {
		return mCategory;
	}

	public String getEffectBackgroundImage() {
		return mEffectBackgroundImage;
	}

	public ValidationProcessModeType getValidationProcessModeType() {
		return mValidationProcessModeType;
	}

	public String getPromoCode() {
		return mPromoCode;
	}

	public String getPromoCodeLabel() {
		return mPromoCodeLabel;
	}

	public String getRedeemButtonLabel() {
		return mRedeemButtonLabel;
	}

	public boolean isValidDisplayredeem() {
		return mDisplayredeem;
	}

	/** Metres from the device's last known location, -1 when either place is unknown. */
	public float getDistanceMeters() {
		if (Double.isNaN(mLatitude) || Double.isNaN(mLongitude)) {
			return -1;
		}
		try {
			LocationManager manager = (LocationManager) GBApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are asked, in the order the manager returns them. The first
			// one with a last known fix gives the distance; providers with no fix are skipped.
			for (String provider : manager.getProviders(true)) {
				Location device = manager.getLastKnownLocation(provider);
				if (device != null) {
					float[] result = new float[1];
					// distanceBetween writes the distance in metres into result[0].
					Location.distanceBetween(device.getLatitude(), device.getLongitude(), mLatitude, mLongitude, result);
					return result[0];
				}
			}
		} catch (SecurityException e) {
			// No location permission: the distance is unknown.
		}
		return -1;
	}

	/** The validity dates, only the end date when compact; null without dates. */
	public String generateDetailInfos(boolean compact) {
		if (mEndDate.isEmpty()) {
			// With no end date, a start date alone gives the "valid from" text, and no dates at
			// all gives null.
			return mStartDate.isEmpty() ? null : GBApplication.getAppResources().getString(R.string.coupon_valid_from, mStartDate);
		}
		// With an end date, compact mode or a missing start date gives the "valid until" text;
		// otherwise both dates are shown.
		return compact || mStartDate.isEmpty() ? GBApplication.getAppResources().getString(R.string.coupon_valid_until, mEndDate)
				: GBApplication.getAppResources().getString(R.string.coupon_valid_from_to, mStartDate, mEndDate);
	}

	/** Inside its dates (whole days) and not yet used on this device. */
	public boolean isValidToUse() {
		// The dates are compared as strings. That orders them correctly only because both sides
		// use the zero-padded yyyy-MM-dd form. Locale.US keeps the formatted digits independent of
		// the device locale.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		// Both bounds are inclusive, so a coupon whose end date is today is still valid. An empty
		// date leaves that side open.
		return (mStartDate.isEmpty() || mStartDate.compareTo(today) <= 0)
				&& (mEndDate.isEmpty() || mEndDate.compareTo(today) >= 0) && !preferences().getBoolean(mId, false);
	}

	/** Marks the coupon used on this device, for good. */
	public void markUsed() {
		// apply updates the in-memory preferences at once and writes to disk later, so an
		// immediate isValidToUse already sees the coupon as used.
		preferences().edit().putBoolean(mId, true).apply();
	}

	/**
	 * Opened through the application context, so every GBCoupon reads and writes the same store.
	 */
	private static SharedPreferences preferences() {
		return GBApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
