/*
 * Supplies the root menu view's hooks for the swipe browsing mode: the mode constant and a
 * one-column vertical list layout, and it does nothing extra when the menu is shown or hidden.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

/**
 * The root menu as a list, in a drawer that shows and hides it.
 */
public class SwipeRootMenuView extends AbsRootMenuView {

	public SwipeRootMenuView(Context context) {
		// Built only from code, so no XML attributes reach the base view.
		super(context, null);
	}

	@Override
	protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
		return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE;
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager(Context context) {
		return new LinearLayoutManager(context);
	}

	/**
	 * Showing and hiding are left to the drawer; this view has no work of its own at those
	 * moments.
	 */
	@Override
	public void onShowMenu() {
	}

	@Override
	public void onHiddingMenu() {
	}
}
