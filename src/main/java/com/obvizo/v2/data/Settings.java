/*
 * Keeps the settings as one static JSON tree and reads it through a few helpers: object and item
 * descend into nested objects and arrays and return an empty object wherever a step is missing, so
 * each getter chains lookups without null checks and ends at its default. section picks the object
 * under "sections" for an id; margin, templateButton and link build on it, and the public getters
 * mostly read one key under one of these. load replaces the whole tree, so every getter reads
 * whatever was loaded last, and before any load they all see an empty tree.
 */
package com.obvizo.v2.data;

import android.graphics.Color;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static getters over the app's settings JSON. Each getter reads one path of it; a missing key
 * gives a plain default (0, false, null or an empty string). Colours are "#RRGGBB" or "#AARRGGBB",
 * margins are in dp, font sizes in sp.
 */
public class Settings {
	/**
	 * Starts as an empty object so getters called before load return their defaults instead of
	 * failing.
	 */
	private static JSONObject sSettings = new JSONObject();

	public static void load(String json) throws JSONException {
		// If the JSON does not parse, the constructor throws before the assignment and the
		// previous settings stay in place.
		sSettings = new JSONObject(json);
	}

	/** The whole settings document. */
	public static JSONObject root() {
		return sSettings;
	}

	/** The object at the given path below parent, or an empty one. */
	public static JSONObject object(JSONObject parent, String... path) {
		// One key per step: object(root, "sections", "s1") returns root.sections.s1, or an empty
		// object as soon as either key is missing or not an object; with no keys the parent itself
		// comes back.
		JSONObject result = parent;
		for (String key : path) {
			result = result.optJSONObject(key);
			if (result == null) {
				// A new empty object rather than null, so the caller's next optString or optInt
				// simply yields its default.
				return new JSONObject();
			}
		}
		return result;
	}

	/** The object at the given index of the array at key, or an empty one. */
	public static JSONObject item(JSONObject parent, String key, int index) {
		JSONArray array = parent.optJSONArray(key);
		// A missing array, an index out of range or an element that is not an object all end in
		// the empty object.
		JSONObject result = array != null ? array.optJSONObject(index) : null;
		return result != null ? result : new JSONObject();
	}

	public static int color(JSONObject parent, String key) {
		try {
			// A missing key gives an empty string, which parseColor rejects by throwing, so absent
			// and malformed colours both come out as 0, fully transparent.
			return Color.parseColor(parent.optString(key));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static GBSettingsFont font(JSONObject parent, String key) {
		JSONObject font = parent.optJSONObject(key);
		// A missing font object gives null rather than a default font, so callers must check for
		// it.
		if (font == null) {
			return null;
		}
		// When those keys are missing, the url is null and size and colour are 0.
		return GBSettingsFont.Builder().url(font.optString("url", null)).size(font.optInt("size"))
				.color(color(font, "color")).build();
	}

	public static GBSettingsGradient gradient(JSONObject parent, String key) {
		JSONObject gradient = parent.optJSONObject(key);
		if (gradient == null) {
			return null;
		}
		JSONArray colors = gradient.optJSONArray("colors");
		// A missing colours array gives an empty array; each entry goes straight to parseColor, so
		// an entry that is not a valid colour throws out of this method.
		int[] values = new int[colors != null ? colors.length() : 0];
		for (int i = 0; i < values.length; i++) {
			values[i] = Color.parseColor(colors.optString(i));
		}
		// enabled defaults to false and angle to 0.
		return new GBSettingsGradient(gradient.optBoolean("enabled"), gradient.optInt("angle"), values);
	}

	public static <E extends Enum<E>> E enumValue(Class<E> type, String value, E defaultValue) {
		try {
			// Upper-casing lets settings write "dashed" for DASHED; a null value, or one naming no
			// constant, gives defaultValue.
			return Enum.valueOf(type, value.toUpperCase());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	private static JSONObject section(String sectionId) {
		return object(sSettings, "sections", sectionId == null ? "" : sectionId);
	}

	private static int margin(String sectionId, String key, boolean inPixels) {
		// A missing margin reads as 0 dp; inPixels only decides whether UiUtils converts the value
		// before it is returned.
		int dp = section(sectionId).optInt(key);
		return inPixels ? UiUtils.convertDpToPixel(dp) : dp;
	}

	private static JSONObject templateButton(String sectionId, String templateToken, int index) {
		// Path sections.<id>.templatetoken.<token>.buttons[index]; any missing step yields an
		// empty object, so each button getter returns its default.
		return item(object(section(sectionId), "templatetoken", templateToken), "buttons", index);
	}

	private static JSONObject link(String sectionId, int index) {
		return item(section(sectionId), "links", index);
	}

	public static boolean hasSection(String sectionId) {
		// Unlike the getters, this distinguishes a missing section from an empty one; a null id is
		// never a section.
		return sectionId != null && object(sSettings, "sections").has(sectionId);
	}

	/** The section's type: contact, couponing, widgets... */
	public static String getGbsettingsSectionsType(String sectionId) {
		return section(sectionId).optString("type");
	}

	public static String getGbsettingsSectionsTemplate(String sectionId) {
		return section(sectionId).optString("template");
	}

	/** The URL of the section's item feed. */
	public static String getGbsettingsSectionsFeedurl(String sectionId) {
		return section(sectionId).optString("feedurl");
	}

	/** The ids of a widgets section's widgets, in their order. */
	public static String[] getGbsettingsSectionsWidgets(String sectionId) {
		JSONArray widgets = section(sectionId).optJSONArray("widgets");
		// With no widgets array the result is an empty array, never null, and entries are read
		// with optString.
		String[] ids = new String[widgets != null ? widgets.length() : 0];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = widgets.optString(i);
		}
		return ids;
	}

	public static String getGbsettingsSectionsListtemplate(String sectionId) {
		return section(sectionId).optString("listtemplate");
	}

	public static String getGbsettingsSectionsTitle(String sectionId) {
		return section(sectionId).optString("title");
	}

	public static SettingsConstants.ButtonStyle getGbsettingsButtonstyle() {
		// The button style is global, not per section; a missing or unknown value gives
		// SQUARE_NORMAL.
		return enumValue(SettingsConstants.ButtonStyle.class, sSettings.optString("buttonstyle"),
				SettingsConstants.ButtonStyle.SQUARE_NORMAL);
	}

	public static String getProfileSectionId() {
		// null rather than an empty string when no profile section is set.
		return sSettings.optString("profilesectionid", null);
	}

	public static boolean getGbsettingsSectionsHasCategories(String sectionId) {
		return section(sectionId).optBoolean("hascategories");
	}

	public static boolean getGbsettingsSectionsShowthumb(String sectionId) {
		return section(sectionId).optBoolean("showthumb");
	}

	public static boolean getGbsettingsSectionsShowDistance(String sectionId) {
		return section(sectionId).optBoolean("showdistance");
	}

	public static boolean getGbsettingsSectionsHidenavbar(String sectionId) {
		return section(sectionId).optBoolean("hidenavbar");
	}

	public static boolean getGbsettingsSectionsNavbarTransparent(String sectionId) {
		return section(sectionId).optBoolean("navbartransparent");
	}

	public static int getGbsettingsSectionsMarginTop(String sectionId, boolean inPixels) {
		return margin(sectionId, "margintop", inPixels);
	}

	public static int getGbsettingsSectionsMarginBottom(String sectionId, boolean inPixels) {
		return margin(sectionId, "marginbottom", inPixels);
	}

	public static int getGbsettingsSectionsMarginLeft(String sectionId, boolean inPixels) {
		return margin(sectionId, "marginleft", inPixels);
	}

	public static int getGbsettingsSectionsMarginRight(String sectionId, boolean inPixels) {
		return margin(sectionId, "marginright", inPixels);
	}

	public static String getGbsettingsSectionsTitlefontUrl(String sectionId) {
		return object(section(sectionId), "titlefont").optString("url", null);
	}

	public static int getGbsettingsSectionsTitlefontSize(String sectionId) {
		return object(section(sectionId), "titlefont").optInt("size");
	}

	public static int getGbsettingsSectionsTitlefontColor(String sectionId) {
		return color(object(section(sectionId), "titlefont"), "color");
	}

	public static String getGbsettingsSectionsSubtitlefontUrl(String sectionId) {
		return object(section(sectionId), "subtitlefont").optString("url", null);
	}

	public static int getGbsettingsSectionsSubtitlefontSize(String sectionId) {
		return object(section(sectionId), "subtitlefont").optInt("size");
	}

	public static int getGbsettingsSectionsSubtitlefontColor(String sectionId) {
		return color(object(section(sectionId), "subtitlefont"), "color");
	}

	public static int getGbsettingsSectionsListbackgroundcolor(String sectionId) {
		return color(section(sectionId), "listbackgroundcolor");
	}

	public static float getGbsettingsSectionsListbackgroundopacity(String sectionId) {
		// Unlike the other numbers here, a missing opacity defaults to 1, fully opaque.
		return (float) section(sectionId).optDouble("listbackgroundopacity", 1);
	}

	public static int getGbsettingsSectionsBordercolor(String sectionId) {
		return color(section(sectionId), "bordercolor");
	}

	public static int getGbsettingsSectionsSeparatorcolor(String sectionId) {
		return color(section(sectionId), "separatorcolor");
	}

	public static SettingsConstants.SeparatorType getGbsettingsSectionsSeparatortype(String sectionId) {
		// A missing or unknown separator type gives NONE.
		return enumValue(SettingsConstants.SeparatorType.class, section(sectionId).optString("separatortype"),
				SettingsConstants.SeparatorType.NONE);
	}

	public static String getGbsettingsSectionsLogoImageurl(String sectionId) {
		return section(sectionId).optString("logoimageurl", null);
	}

	public static float getGbsettingsSectionLogoCornerRadius(String sectionId) {
		return (float) section(sectionId).optDouble("logocornerradius", 0);
	}

	public static boolean getGbsettingsSectionShowLogo(String sectionId) {
		return section(sectionId).optBoolean("showlogo");
	}

	public static String getGbsettingsSectionsContenttitle(String sectionId) {
		return section(sectionId).optString("contenttitle");
	}

	public static String getGbsettingsSectionsContentsubtitle(String sectionId) {
		return section(sectionId).optString("contentsubtitle");
	}

	public static int getGbsettingsSectionsLinksCount(String sectionId) {
		JSONArray links = section(sectionId).optJSONArray("links");
		// The number of links to pass as index to the link getters below; an index at or past it
		// makes each of them return its default.
		return links != null ? links.length() : 0;
	}

	public static String getGbsettingsSectionsLinksTitle(String sectionId, int index) {
		return link(sectionId, index).optString("title");
	}

	public static String getGbsettingsSectionsLinksLink(String sectionId, int index) {
		return link(sectionId, index).optString("link");
	}

	public static String getGbsettingsSectionsLinksIconImageurl(String sectionId, int index) {
		// null when the link has no icon, while title and link give empty strings.
		return link(sectionId, index).optString("iconimageurl", null);
	}

	public static int getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(String sectionId, String templateToken, int index) {
		// Each template token getter walks the whole path again from the root on every call.
		return color(templateButton(sectionId, templateToken, index), "cellbackgroundcolor");
	}

	public static int getGbsettingsSectionsTemplatetokenButtonsIconcolor(String sectionId, String templateToken, int index) {
		return color(templateButton(sectionId, templateToken, index), "iconcolor");
	}

	public static String getGbsettingsSectionsTemplatetokenButtonsTextfontUrl(String sectionId, String templateToken, int index) {
		return object(templateButton(sectionId, templateToken, index), "textfont").optString("url", null);
	}

	public static int getGbsettingsSectionsTemplatetokenButtonsTextfontSize(String sectionId, String templateToken, int index) {
		return object(templateButton(sectionId, templateToken, index), "textfont").optInt("size");
	}

	public static int getGbsettingsSectionsTemplatetokenButtonsTextfontColor(String sectionId, String templateToken, int index) {
		return color(object(templateButton(sectionId, templateToken, index), "textfont"), "color");
	}

	public static int getGbsettingsSectionsTemplatetokenSeparatorcolor(String sectionId, String templateToken) {
		// Reads the token's own object rather than one of its buttons.
		return color(object(section(sectionId), "templatetoken", templateToken), "separatorcolor");
	}

	public static GBSettingsFont getGbsettingsSectionsMinimalTitlefont(String sectionId) {
		// The font getters from here on return null when the font object is missing, unlike the
		// per-field url, size and colour getters above, which default each field separately.
		return font(object(section(sectionId), "minimal"), "titlefont");
	}

	public static GBSettingsFont getGbsettingsSectionsMinimalSubtitlefont(String sectionId) {
		return font(object(section(sectionId), "minimal"), "subtitlefont");
	}

	public static GBSettingsFont getGbsettingsSectionsMinimalInfosfont(String sectionId) {
		return font(object(section(sectionId), "minimal"), "infosfont");
	}

	public static GBSettingsFont getGbsettingsSectionsMinimalPlaceTitleFont(String sectionId) {
		return font(object(section(sectionId), "minimal"), "placetitlefont");
	}

	public static GBSettingsFont getGbsettingsSectionsMinimalPlaceSubtitleFont(String sectionId) {
		return font(object(section(sectionId), "minimal"), "placesubtitlefont");
	}

	public static GBSettingsFont getGbsettingsSectionsMinimalPlaceInfosFont(String sectionId) {
		return font(object(section(sectionId), "minimal"), "placeinfosfont");
	}

	public static int getGbsettingsSectionsMinimalValidationButtonColor(String sectionId) {
		// Read from the minimal block, next to the fonts above.
		return color(object(section(sectionId), "minimal"), "validationbuttoncolor");
	}

	public static int getGbsettingsSectionsMinimalValidationButtonBackgroundColor(String sectionId) {
		return color(object(section(sectionId), "minimal"), "validationbuttonbackgroundcolor");
	}

	public static GBSettingsGradient getGbsettingsSectionsMinimalValidationbuttonBackgroundcolorgradient(String sectionId) {
		// null when no gradient object is set; gradient fills in the defaults for its fields.
		return gradient(object(section(sectionId), "minimal"), "validationbuttonbackgroundcolorgradient");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailMinimalTitleFont(String sectionId) {
		// The same keys as the minimal block, read from detailminimal instead.
		return font(object(section(sectionId), "detailminimal"), "titlefont");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailMinimalSubtitleFont(String sectionId) {
		return font(object(section(sectionId), "detailminimal"), "subtitlefont");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailMinimalInfosFont(String sectionId) {
		return font(object(section(sectionId), "detailminimal"), "infosfont");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailMinimalPlaceTitleFont(String sectionId) {
		return font(object(section(sectionId), "detailminimal"), "placetitlefont");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailMinimalPlaceSubtitleFont(String sectionId) {
		return font(object(section(sectionId), "detailminimal"), "placesubtitlefont");
	}

	public static GBSettingsFont getGbsettingsSectionsDetailMinimalPlaceInfosFont(String sectionId) {
		return font(object(section(sectionId), "detailminimal"), "placeinfosfont");
	}

	public static int getGbsettingsSectionsDetailMinimalValidationButtonColor(String sectionId) {
		return color(object(section(sectionId), "detailminimal"), "validationbuttoncolor");
	}

	public static int getGbsettingsSectionsDetailMinimalValidationButtonBackgroundColor(String sectionId) {
		return color(object(section(sectionId), "detailminimal"), "validationbuttonbackgroundcolor");
	}

	public static GBSettingsGradient getGbsettingsSectionsDetailMinimalValidationbuttonBackgroundcolorgradient(String sectionId) {
		// null when detailminimal has no gradient object.
		return gradient(object(section(sectionId), "detailminimal"), "validationbuttonbackgroundcolorgradient");
	}

	public static int getGbsettingsSectionsDetailValidationButtonColor(String sectionId) {
		// The only value read from the detail object.
		return color(object(section(sectionId), "detail"), "validationbuttoncolor");
	}
}
