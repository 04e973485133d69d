/*
 * Each getter finds the widget's object by id under the root settings' "widgets" object and reads
 * one key from it with org.json's opt methods, so a missing key yields a default instead of
 * throwing: "" for strings, false for booleans, 0 for ints, or the fallback passed in. Colours,
 * fonts, gradients, items and enum values go through Settings helpers over the same object.
 * Nothing is cached; every call reads the settings again.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static getters over the "widgets" part of the settings, one object per widget id. A section of
 * type "widgets" lists its widget ids in "widgets".
 */
public class WidgetsSettings {

	/** What a photo's subtitle shows. */
	public enum InfosContentType {
		NONE, AUTHOR, DATE, AUTHOR_AND_DATE
	}

	private static JSONObject widget(String widgetId) {
		// A null id is replaced with the empty string before the lookup, so callers may pass null.
		return Settings.object(Settings.root(), "widgets", widgetId == null ? "" : widgetId);
	}

	/** photobannervisual, photohighlightgrid, photohighlightunegrid, navigationbannerslideshow, ... */
	public static String getGbsettingsWidgetsType(String widgetId) {
		// An absent type reads as "", which matches no case in WidgetsFactory, so such a widget
		// gets at most its title header.
		return widget(widgetId).optString("type");
	}

	public static String getGbsettingsWidgetsTitle(String widgetId) {
		return widget(widgetId).optString("title");
	}

	public static GBSettingsFont getGbsettingsWidgetsHeaderfont(String widgetId) {
		return Settings.font(widget(widgetId), "headerfont");
	}

	public static GBSettingsFont getGbsettingsWidgetsTitlefont(String widgetId) {
		return Settings.font(widget(widgetId), "titlefont");
	}

	public static GBSettingsFont getGbsettingsWidgetsSubtitlefont(String widgetId) {
		return Settings.font(widget(widgetId), "subtitlefont");
	}

	public static boolean getGbsettingsWidgetsShowinfos(String widgetId) {
		return widget(widgetId).optBoolean("showinfos");
	}

	public static boolean getGbsettingsWidgetsShowthumb(String widgetId) {
		return widget(widgetId).optBoolean("showthumb");
	}

	public static InfosContentType getGbsettingsWidgetsInfoContentType(String widgetId) {
		// The stored name and NONE as the fallback value both go to Settings.enumValue; an absent
		// key gives the name "".
		return Settings.enumValue(InfosContentType.class, widget(widgetId).optString("infocontenttype"), InfosContentType.NONE);
	}

	public static int getGbsettingsWidgetsBordercolor(String widgetId) {
		return Settings.color(widget(widgetId), "bordercolor");
	}

	public static boolean getGbsettingsWidgetsBordertop(String widgetId) {
		return widget(widgetId).optBoolean("bordertop");
	}

	public static boolean getGbsettingsWidgetsBorderbottom(String widgetId) {
		return widget(widgetId).optBoolean("borderbottom");
	}

	/** The photo section whose feed the widget shows. */
	public static String getGbsettingsWidgetsSourcesectionid(String widgetId) {
		// An empty result marks a widget with no feed, and WidgetsFactory.getFeedUrls leaves it
		// out of the section's URLs.
		return widget(widgetId).optString("sourcesectionid");
	}

	/** left, center or right. */
	public static String getGbsettingsWidgetsContentalign(String widgetId) {
		return widget(widgetId).optString("contentalign");
	}

	public static boolean getGbsettingsWidgetsEnableauthoravatar(String widgetId) {
		return widget(widgetId).optBoolean("enableauthoravatar");
	}

	public static String getGbsettingsWidgetsDefaultimageurl(String widgetId) {
		// Unlike the other string getters this returns null, not "", when the key is absent; the
		// highlight cell's parameters pass that straight to their bitmap lookup.
		return widget(widgetId).optString("defaultimageurl", null);
	}

	public static int getGbsettingsWidgetsSeparatorcolor(String widgetId) {
		return Settings.color(widget(widgetId), "separatorcolor");
	}

	public static boolean getGbsettingsWidgetsSpacingenabled(String widgetId) {
		return widget(widgetId).optBoolean("spacingenabled");
	}

	/** 1 for a gradient over the image, 2 for a colour overlay, else none. */
	public static int getGbsettingsWidgetsEffectimage(String widgetId) {
		// An absent key reads as 0, which the comment above counts as no effect.
		return widget(widgetId).optInt("effectimage");
	}

	public static float getGbsettingsWidgetsEffectimageopacity(String widgetId) {
		// Falls back to -1, outside any real opacity, so an unset value stays distinguishable from
		// one such as 0.5.
		return (float) widget(widgetId).optDouble("effectimageopacity", -1);
	}

	public static int getGbsettingsWidgetsIconColor(String widgetId) {
		return Settings.color(widget(widgetId), "iconcolor");
	}

	public static int getGbsettingsWidgetsActionButtonColor(String widgetId) {
		return Settings.color(widget(widgetId), "actionbuttoncolor");
	}

	public static int getGbsettingsWidgetsActionButtonBackgroundColor(String widgetId) {
		return Settings.color(widget(widgetId), "actionbuttonbackgroundcolor");
	}

	public static float getGbsettingsWidgetsActionButtonBackgroundOpacity(String widgetId) {
		// Here an absent value means fully opaque, 1, unlike the image effect's -1.
		return (float) widget(widgetId).optDouble("actionbuttonbackgroundopacity", 1);
	}

	public static GBSettingsGradient getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(String widgetId) {
		return Settings.gradient(widget(widgetId), "actionbuttonbackgroundcolorgradient");
	}

	public static String getGbsettingsWidgetsActionButtonText(String widgetId) {
		return widget(widgetId).optString("actionbuttontext");
	}

	public static String getGbsettingsWidgetsPlaceholder(String widgetId) {
		return widget(widgetId).optString("placeholder");
	}

	/** The widget's items (navigation widgets): title, description, imageurl, buttontext, link. */
	public static JSONObject getGbsettingsWidgetsItem(String widgetId, int index) {
		// Valid indexes run from 0 to getGbsettingsWidgetsItemsCount(widgetId) - 1, as
		// WidgetsFactory's loop uses them.
		return Settings.item(widget(widgetId), "items", index);
	}

	public static int getGbsettingsWidgetsItemsCount(String widgetId) {
		// optJSONArray gives null when the key is missing or not an array, so such a widget counts
		// zero items and loops over its items do nothing.
		JSONArray items = widget(widgetId).optJSONArray("items");
		return items != null ? items.length() : 0;
	}

	/** The URL to which the newsletter widget posts an e-mail address. */
	public static String getGbsettingsWidgetsSubscribeurl(String widgetId) {
		// The newsletter indicator reads this at click time, not when the cell is built.
		return widget(widgetId).optString("subscribeurl");
	}
}
