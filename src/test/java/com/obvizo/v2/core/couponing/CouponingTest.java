/*
 * Tests the couponing section's paged detail view. openThroughMenu writes a three-coupon JSON feed
 * to a temp file, points section s at its file URI, and fakes a last known GPS position. It then
 * launches the grid root activity, either through its menu or straight into the section with a
 * category index. waitForLoads and page then pump the main looper and pick pages by title, since
 * loading and page creation finish only after several looper passes.
 */
package com.obvizo.v2.core.couponing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.roots.activities.OldGridRootBrowsingActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CouponingTest {
	/**
	 * PROMO lies 0.01 degrees of latitude from the faked position. At about 111 km per degree,
	 * that gives the "1.1 km" asserted below. It uses promo-code validation and has a date range
	 * and a background image.
	 */
	private static final String PROMO = "{'id':'p','title':'Promo','shopname':'Shop','address':'Quay','latitude':48.0,'longitude':-4.0,"
			+ "'description':'Desc','startdate':'2020-01-01','enddate':'2099-12-31','category':1,'effectbackgroundimage':'images/logo.png',"
			+ "'validationprocessmode':'PROMO_CODE','promocode':'WIND10','promocodelabel':'Show code','displayredeem':true}";
	/**
	 * PLAIN has no address, dates or location, so the asserts expect its address, distance, info
	 * and background views to be hidden.
	 */
	private static final String PLAIN = "{'id':'r','title':'Plain','category':0,'redeembuttonlabel':'Redeem','displayredeem':true,"
			+ "'effectbackgroundimage':'images/missing.png'}";
	/**
	 * EXPIRED has an end date in the past. Its page is expected to hide the redeem button.
	 */
	private static final String EXPIRED = "{'id':'x','title':'Old','enddate':'2020-01-01','category':1,'displayredeem':true}";

	private static ViewPager openThroughMenu(String category) throws Exception {
		File feed = File.createTempFile("coupons", ".json");
		Files.write(feed.toPath(), ("[" + PROMO + "," + PLAIN + "," + EXPIRED + "]").getBytes("UTF-8"));
		// A non-null category adds a categoryindex of 1 to the first section, so the activity
		// opens s directly. A null category leaves the menu click below to open it.
		Settings.load("{'rootbrowsing':{'firstsection':{'sectionid':'s'" + (category != null ? ",'categoryindex':'1'" : "") + "}},"
				+ "'rootmenu':[{'elementid':'e','link':{'sectionid':'s'}}],'sections':{'s':{'type':'couponing','feedurl':'"
				+ feed.toURI() + "','showdistance':true,'detail':{'validationbuttoncolor':'#00FF00'},'detailminimal':{"
				+ "'titlefont':{'size':30,'color':'#FF0000'},'placesubtitlefont':{'color':'#0000FF'}}}}}");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.01);
		here.setLongitude(-4.0);
		Context app = RuntimeEnvironment.getApplication();
		// Setting the last known GPS location gives showdistance a position to measure from.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Activity activity = Robolectric.buildActivity(OldGridRootBrowsingActivity.class).setup().get();
		if (category == null) {
			((OldGridRootBrowsingActivity) activity).showMenu();
			shadowOf(Looper.getMainLooper()).idle();
			((RecyclerView) ((ViewGroup) activity.findViewById(R.id.root_menu_view)).getChildAt(1)).getChildAt(0).performClick();
		}
		waitForLoads();
		return activity.findViewById(R.id.couponing_pager);
	}

	/**
	 * Ten rounds of a 30 ms sleep followed by a main-looper idle, about 300 ms in all. This lets
	 * work finished off the main thread post its results, and then runs them.
	 */
	private static void waitForLoads() throws Exception {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Pages are matched by their title text rather than by child index, because the pager's
	 * children are not ordered by page position. The lookup fails with an AssertionError if the
	 * wanted page is not attached.
	 */
	private static View page(ViewPager pager, int index) throws Exception {
		pager.setCurrentItem(index, false);
		waitForLoads();
		String title = new String[]{"Promo", "Plain", "Old"}[index];
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView view = pager.getChildAt(i).findViewById(R.id.tvCouponingDetailMinimalTitle);
			if (view.getText().toString().equals(title)) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + title);
	}

	private static int visibility(View page, int id) {
		return page.findViewById(id).getVisibility();
	}

	@Test
	public void couponPageShowsTheCouponInTheSectionsStyle() throws Exception {
		View promo = page(openThroughMenu(null), 0);
		TextView title = promo.findViewById(R.id.tvCouponingDetailMinimalTitle);
		assertEquals(0xFFFF0000, title.getCurrentTextColor());
		assertEquals("Shop", ((TextView) promo.findViewById(R.id.tvCouponingDetailMinimalSubtitle)).getText().toString());
		assertEquals(View.VISIBLE, visibility(promo, R.id.layoutCouponingDetailMinimalAddressContainer));
		// The expected distance comes from PROMO's 0.01 degree offset in latitude.
		assertEquals("1.1 km", ((TextView) promo.findViewById(R.id.tvCouponingDetailMinimalDistanceLabel)).getText().toString());
		assertEquals("Desc", ((TextView) promo.findViewById(R.id.tvCouponingDetailMinimalDescription)).getText().toString());
		assertEquals("Valid from 2020-01-01 to 2099-12-31", ((TextView) promo.findViewById(R.id.tvCouponingDetailMinimalInfos)).getText().toString());
		assertEquals(View.VISIBLE, visibility(promo, R.id.frameCouponingDetailMinimalBackgroundContainer));
		TextView redeem = promo.findViewById(R.id.btnCouponingDetailMinimalRedeemButton);
		assertEquals("Show code", redeem.getText().toString());
		assertEquals(0xFF00FF00, redeem.getCurrentTextColor());
		assertEquals(View.VISIBLE, redeem.getVisibility());

		View plain = page((ViewPager) promo.getParent(), 1);
		assertEquals(View.GONE, visibility(plain, R.id.layoutCouponingDetailMinimalAddressContainer));
		assertEquals(View.GONE, visibility(plain, R.id.tvCouponingDetailMinimalDistanceLabel));
		assertEquals(View.GONE, visibility(plain, R.id.tvCouponingDetailMinimalInfos));
		assertEquals(View.GONE, visibility(plain, R.id.frameCouponingDetailMinimalBackgroundContainer));
		assertEquals("Redeem", ((TextView) plain.findViewById(R.id.btnCouponingDetailMinimalRedeemButton)).getText().toString());
		// The expired coupon's page hides its redeem button.
		assertEquals(View.GONE, visibility(page((ViewPager) promo.getParent(), 2), R.id.btnCouponingDetailMinimalRedeemButton));
	}

	@Test
	public void redeemShowsThePromoCodeOrUsesTheCoupon() throws Exception {
		ViewPager pager = openThroughMenu(null);
		// In PROMO_CODE mode, redeeming opens a dialog whose message is the promo code.
		page(pager, 0).findViewById(R.id.btnCouponingDetailMinimalRedeemButton).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("WIND10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		View plain = page(pager, 1);
		// Redeeming the plain coupon hides its button. Afterwards, a GBCoupon parsed fresh from
		// PLAIN reports it is not valid to use, while one parsed from PROMO still is.
		plain.findViewById(R.id.btnCouponingDetailMinimalRedeemButton).performClick();
		assertEquals(View.GONE, visibility(plain, R.id.btnCouponingDetailMinimalRedeemButton));
		assertFalse(new GBCoupon(new JSONObject(PLAIN)).isValidToUse());
		assertTrue(new GBCoupon(new JSONObject(PROMO)).isValidToUse());
	}

	@Test
	public void aCategoryIndexOpensOnlyThatCategorysCoupons() throws Exception {
		ViewPager pager = openThroughMenu("1");
		// PROMO and EXPIRED both have category 1 and PLAIN has 0, so only two pages remain.
		assertEquals(2, pager.getAdapter().getCount());
	}
}
