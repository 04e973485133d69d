package com.obvizo.v2.core.couponing.details.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;

import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.views.ObservableScrollView;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

/**
 * The base of a coupon's page: a top spacer of the navbar's height, the redeem action, and the
 * page's scroll handed on to the section's fragment, whose navbar follows it.
 */
public abstract class CouponingDetailBaseFragment extends Fragment implements ObservableScrollView.OnScrollChangedCallback {
	protected String mSectionId;
	protected GBCoupon mGBCoupon;
	protected View viewTopMargin;
	protected Activity mParentActivity;

	public void setParentActivity(Activity parentActivity) {
		mParentActivity = parentActivity;
	}

	public void setupUISettings() {
		// viewTopMargin must be set by the subclass first; the spacer keeps the content below the
		// navbar, and is 0 high when the navbar is hidden.
		viewTopMargin.getLayoutParams().height = NavbarUtils.getNavbarHeight(mSectionId);
	}

	public abstract void refreshContentUI(GBCoupon gbCoupon);

	/** A promo-code coupon shows its code; any other is marked used here, and no longer offered. */
	public void onRedeemButtonClick() {
		if (mGBCoupon.getValidationProcessModeType() == GBCoupon.ValidationProcessModeType.PROMO_CODE) {
			new AlertDialog.Builder(getActivity()).setTitle(mGBCoupon.getPromoCodeLabel())
					.setMessage(mGBCoupon.getPromoCode()).setPositiveButton(android.R.string.ok, null).show();
		} else {
			// markUsed changes the coupon, so the page is redrawn from it.
			mGBCoupon.markUsed();
			refreshContentUI(mGBCoupon);
		}
	}

	@Override
	public void onScroll(int left, int top, int oldLeft, int oldTop) {
		// Only a listening parent gets the scroll; for a page of CouponingFragment that is the
		// section fragment, whose navbar follows it.
		if (getParentFragment() instanceof ObservableScrollView.OnScrollChangedCallback) {
			((ObservableScrollView.OnScrollChangedCallback) getParentFragment()).onScroll(left, top, oldLeft, oldTop);
		}
	}
}
