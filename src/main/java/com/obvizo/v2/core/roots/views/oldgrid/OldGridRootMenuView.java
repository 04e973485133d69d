/*
 * Supplies the root menu view's two hooks for the old grid browsing mode: the mode constant it
 * reports and a layout manager that lays the menu out in three columns.
 */
package com.obvizo.v2.core.roots.views.oldgrid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;

/**
 * The root menu as a grid of three columns over the content.
 */
public class OldGridRootMenuView extends AbsRootMenuView {

	public OldGridRootMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
		return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID;
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager(Context context) {
		// With the default span size lookup each item takes one span, so menu entries fill rows
		// three at a time.
		return new GridLayoutManager(context, 3);
	}
}
