package com.obvizo.v2.core.roots.activities;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.views.swipe.SwipeRootMenuView;

/**
 * Root browsing with the menu as a list in a side drawer.
 */
public class SwipeRootBrowsingActivity extends BaseSwipeRootBrowsingActivity<SwipeRootMenuView> {
	private SwipeRootMenuView mSwipeMenuView;

	@Override
	protected SwipeRootMenuView getRootMenuView() {
		// Created on the first call, since the base adds it to the drawer during onCreate.
		if (mSwipeMenuView == null) {
			// One view per activity, returned again on every later call.
			mSwipeMenuView = new SwipeRootMenuView(this);
		}
		return mSwipeMenuView;
	}

	@Override
	protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
		// Selects the "swipe" settings object and the swipe entry of the element cache.
		return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE;
	}
}
