package com.obvizo.v2.core.roots;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.data.Settings;

import org.json.JSONObject;

/**
 * Static getters over the "rootbrowsing" part of the settings: "mode", "firstsection", and one
 * object per browsing mode ("oldgrid", "swipe").
 */
public class BrowsingSettings {

	public enum GBBrowsingModeType {
		BROWSING_MODE_OLDGRID, BROWSING_MODE_SWIPE
	}

	public enum BrowsingBgEffectType {
		NONE, OPACITY, BLUR
	}

	private static JSONObject mode(GBBrowsingModeType mode) {
		// Strips the prefix and lower-cases the name, so BROWSING_MODE_SWIPE reads "rootbrowsing"
		// → "swipe".
		return Settings.object(Settings.root(), "rootbrowsing", mode.name().substring("BROWSING_MODE_".length()).toLowerCase());
	}

	/** The browsing mode that the app starts in: "oldgrid" (the default) or "swipe". */
	public static GBBrowsingModeType getRootBrowsingMode() {
		// The enum name is "BROWSING_MODE_" plus the raw "mode" string; "swipe" gives
		// "BROWSING_MODE_swipe".
		return Settings.enumValue(GBBrowsingModeType.class, "BROWSING_MODE_" + Settings.object(Settings.root(), "rootbrowsing").optString("mode"),
				GBBrowsingModeType.BROWSING_MODE_OLDGRID);
	}

	/**
	 * Null when "firstsection" lacks a section id.
	 */
	public static String getRootFirstSectionSectionId() {
		return Settings.object(Settings.root(), "rootbrowsing", "firstsection").optString("sectionid", null);
	}

	/**
	 * Null when absent.
	 */
	public static String getRootFirstSectionCategoryIndex() {
		return Settings.object(Settings.root(), "rootbrowsing", "firstsection").optString("categoryindex", null);
	}

	/**
	 * optBoolean gives false when the key is missing or not a boolean. The same holds for the
	 * other flags below.
	 */
	public static boolean getGBSettingsRootBrowsingStartopen(GBBrowsingModeType mode) {
		return mode(mode).optBoolean("startopen");
	}

	public static boolean getGbsettingsRootBrowsingEnableBacktomenu(GBBrowsingModeType mode) {
		return mode(mode).optBoolean("enablebacktomenu");
	}

	public static boolean getGBSettingsRootBrowsingContentopacity(GBBrowsingModeType mode) {
		return mode(mode).optBoolean("contentopacity");
	}

	public static BrowsingBgEffectType getGBSettingsRootBrowsingBackgroundeffect(GBBrowsingModeType mode) {
		// The value is used as the enum name with no prefix, so "BLUR" selects blur. NONE is the
		// default.
		return Settings.enumValue(BrowsingBgEffectType.class, mode(mode).optString("backgroundeffect"), BrowsingBgEffectType.NONE);
	}

	public static int getGBSettingsRootBrowsingBackgroundcolor(GBBrowsingModeType mode) {
		return Settings.color(mode(mode), "backgroundcolor");
	}

	public static String getGBSettingsRootBrowsingBackgroundimageurl(GBBrowsingModeType mode) {
		// Null when absent.
		return mode(mode).optString("backgroundimageurl", null);
	}

	public static GBSettingsGradient getGBSettingsRootBrowsingBackgroundgradient(GBBrowsingModeType mode) {
		return Settings.gradient(mode(mode), "backgroundgradient");
	}

	public static GBSettingsFont getGBSettingsRootBrowsingTitlefont(GBBrowsingModeType mode) {
		return Settings.font(mode(mode), "titlefont");
	}

	public static int getGBSettingsRootBrowsingSelectedcolor(GBBrowsingModeType mode) {
		return Settings.color(mode(mode), "selectedcolor");
	}
}
