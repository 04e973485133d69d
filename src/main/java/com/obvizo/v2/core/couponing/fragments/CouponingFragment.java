/*
 * A couponing section page. It adds a ViewPager to the navbar page's content and has DataManager
 * load the section's feed off the main thread. When the answer comes back on the main thread, it
 * builds a GBCoupon for each item, keeps those of the requested category (all of them for -1) and
 * pages through them. Each page is a child fragment created by the inner adapter, which gathers
 * the adds and removes of one pager update into one child transaction.
 */
package com.obvizo.v2.core.couponing.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.couponing.details.fragments.CouponingDetailMinimalFragment;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A couponing section: reads the section's feed and pages through its coupons (only those of the
 * category, when one is given).
 */
public class CouponingFragment extends SimpleNavbarFragment {

	public CouponingFragment() {
	}

	public CouponingFragment(String sectionId, int categoryIndex) {
		super(sectionId, categoryIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		final ViewPager pager = new ViewPager(getActivity());
		// The pager needs an id because its page fragments are added to the container with that
		// id.
		pager.setId(R.id.couponing_pager);
		getContentView().addView(pager);
		DataManager.instance().loadFeed(Settings.getGbsettingsSectionsFeedurl(mSectionId), new DataManager.OnFeedLoadedListener() {
			@Override
			public void onFeedLoaded(JSONArray items) {
				List<GBCoupon> coupons = new ArrayList<>();
				// A null feed, meaning it could not be read, gives an empty list, so the pager has
				// no pages.
				for (int i = 0; items != null && i < items.length(); i++) {
					GBCoupon coupon = new GBCoupon(items.optJSONObject(i));
					// The requested category is compared as an int with the coupon's category.
					if (mCategoryIndex < 0 || coupon.getCategory() == mCategoryIndex) {
						coupons.add(coupon);
					}
				}
				// The feed can answer after the fragment is detached; in that case no adapter is
				// set, because the child fragment manager could not take the pages.
				if (isAdded()) {
					pager.setAdapter(new CouponsAdapter(coupons));
				}
			}
		});
		return view;
	}

	/** One coupon's page a fragment, kept in this fragment's child fragment manager. */
	private class CouponsAdapter extends PagerAdapter {
		private final List<GBCoupon> mCoupons;
		private final CouponingDetailMinimalFragment.CouponingMinimalType mType;
		private FragmentTransaction mTransaction;

		CouponsAdapter(List<GBCoupon> coupons) {
			mCoupons = coupons;
			// A list template of "minimal" gives every page the list layout; any other value, or
			// none, gives the detail layout.
			mType = "minimal".equals(Settings.getGbsettingsSectionsListtemplate(mSectionId))
					? CouponingDetailMinimalFragment.CouponingMinimalType.LIST_MINIMAL
					: CouponingDetailMinimalFragment.CouponingMinimalType.DETAIL_MINIMAL;
		}

		private FragmentTransaction transaction() {
			// Opened lazily so that all instantiateItem and destroyItem calls within one pager
			// update share one transaction.
			if (mTransaction == null) {
				mTransaction = getChildFragmentManager().beginTransaction();
			}
			return mTransaction;
		}

		@Override
		public int getCount() {
			return mCoupons.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment page = CouponingDetailMinimalFragment.newInstance(getActivity(), mType, mSectionId, mCoupons.get(position));
			transaction().add(container.getId(), page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			transaction().remove((Fragment) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			if (mTransaction != null) {
				// Committing while allowing state loss lets the pager update after state has been
				// saved without throwing; executePendingTransactions then runs the transaction at
				// once, so the page views exist when isViewFromObject is called.
				mTransaction.commitAllowingStateLoss();
				mTransaction = null;
				getChildFragmentManager().executePendingTransactions();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page fragment matches a view only once its transaction has run and its view
			// exists, which finishUpdate ensures.
			return ((Fragment) object).getView() == view;
		}
	}
}
