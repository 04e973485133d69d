/*
 * Works out a section's navbar heights in pixels from dimen resources, or 0 when the section's
 * settings hide its navbar, and reports whether the navbar is transparent.
 */
package com.obvizo.v2.core.common.navbar.utils;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

/**
 * The navbar's heights in pixels, 0 for a section that hides its navbar.
 */
public class NavbarUtils {

	public static int getNavbarHeight(String sectionId) {
		return height(sectionId, R.dimen.navbar_height);
	}

	public static int getCollapsedNavbarHeight(String sectionId) {
		return height(sectionId, R.dimen.navbar_collapsed_height);
	}

	public static boolean isNavbarTransparent(String sectionId) {
		return Settings.getGbsettingsSectionsNavbarTransparent(sectionId);
	}

	private static int height(String sectionId, int dimen) {
		// A hidden navbar gives 0 for both the full and the collapsed height.
		return Settings.getGbsettingsSectionsHidenavbar(sectionId) ? 0
				: GBApplication.getAppResources().getDimensionPixelSize(dimen);
	}
}
