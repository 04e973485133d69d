package com.obvizo.v2.core.widgets.navigation.data;

import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.widgets.GBWidgetItem;

import org.json.JSONObject;

/**
 * An item of a navigation widget, from the widget's "items": {"title", "description", "imageurl"
 * (the icon of an icon grid), "buttontext", "link"}.
 */
public class GBWidgetNavigationItem extends GBWidgetItem {
	private final JSONObject mItem;

	/**
	 * item is kept as given; each getter reads its key on every call.
	 */
	public GBWidgetNavigationItem(String widgetId, JSONObject item) {
		super(widgetId);
		mItem = item;
	}

	public String getTitle() {
		return mItem.optString("title");
	}

	public String getDescription() {
		return mItem.optString("description");
	}

	/**
	 * Gives null when the key is missing, unlike the other text getters, which give an empty
	 * string.
	 */
	public String getImageUrl() {
		return mItem.optString("imageurl", null);
	}

	public String getButtonText() {
		return mItem.optString("buttontext");
	}

	/**
	 * optJSONObject gives null when "link" is missing or not an object; that null is what fromJson
	 * then receives.
	 */
	public GBLinkNavigation getLink() {
		return GBLinkNavigation.fromJson(mItem.optJSONObject("link"));
	}
}
