/*
 * Hosts the root menu in a DrawerLayout. It replaces the base layout after the base onCreate and
 * mirrors the base menu flag onto the drawer. showMenu and hideMenu move the drawer only when the
 * base flag changes, and the drawer callbacks call them back. A swipe and a programmatic call
 * therefore end in the same state without looping, because the second call finds the flag already
 * set and returns false.
 */
package com.obvizo.v2.core.roots.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.windfinder.R;

public abstract class BaseSwipeRootBrowsingActivity<TypeMenu extends AbsRootMenuView> extends AbsRootBrowsingActivity<TypeMenu> implements DrawerLayout.DrawerListener {
    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// This replaces the base layout, so mContent and mMenuContainer are looked up again.
	// mRootContainer still refers to the view found in the base layout.
	setContentView(R.layout.browsing_root_base_swipe_activity);
	mContent = (ViewGroup)findViewById(R.id.root_activity_content);
	mMenuContainer = (ViewGroup)findViewById(R.id.root_menu_activity_container);
	mDrawerLayout = (DrawerLayout)findViewById(R.id.root_activity_drawer_layout);
	// The drawer is set up before initUI, because initUI may call showMenu, which opens the
	// drawer.
	setupDrawerLayout();
	initUI();
    }

    protected void setupDrawerLayout() {
	mMenuContainer.addView(getRootMenuView());
	// Starting closed matches isMenuOpened being false initially.
	mDrawerLayout.closeDrawer(getMenuContainer());
	mDrawerLayout.addDrawerListener(this);

	// set a custom shadow that overlays the main content when the drawer opens
	if (BrowsingSettings.getGBSettingsRootBrowsingContentopacity(getBrowsingModeType())) {
	    // semi-transparent black
	    mDrawerLayout.setScrimColor(0x80000000);
	} else {
	    mDrawerLayout.setScrimColor(Color.TRANSPARENT);
	}
    }

    @Override
    protected int getInitialNavigationDepth() {
	return 1;
    }

    @Override
    public boolean showMenu() {
	boolean opened = false;
	if (super.showMenu()) {
	    mDrawerLayout.openDrawer(getMenuContainer());
	    opened = true;
	}
	return opened;
    }

    @Override
    public boolean hideMenu() {
	boolean closed = false;
	if (super.hideMenu()) {
	    // closeDrawers closes every drawer in the layout, not only the menu container.
	    mDrawerLayout.closeDrawers();
	    closed = true;
	}
	return closed;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {}

    @Override
    public void onDrawerOpened(View drawerView) {
	showMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
	hideMenu();
    }

    @Override
    public void onDrawerStateChanged(int newState) {}
}
