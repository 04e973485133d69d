package com.obvizo.v2.core.data.models;

import com.obvizo.v2.data.Settings;

import org.json.JSONObject;

/**
 * A link: to a section, to one category of a section, to a section's chat messages, or to a URL.
 */
public class GBLinkNavigation {

	public enum GBLinkNavigationType {
		GBLINK_TYPE_SECTION, GBLINK_TYPE_SCREEN_CHATMESSAGES, GBLINK_TYPE_CATEGORY, GBLINK_TYPE_URL
	}

	private final GBLinkNavigationType mType;
	private final String mSectionid;
	private final String mCategoryIndex;
	private final String mUrl;

	/**
	 * All fields are final, so a link cannot change once built.
	 */
	public GBLinkNavigation(GBLinkNavigationType type, String sectionid, String categoryIndex, String url) {
		mType = type;
		mSectionid = sectionid;
		mCategoryIndex = categoryIndex;
		mUrl = url;
	}

	/** A link from settings JSON: {"type": "section|category|screen_chatmessages|url", "sectionid", "categoryindex", "url"}. */
	public static GBLinkNavigation fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		// The enum name is "GBLINK_TYPE_" plus the "type" value; "url" gives "GBLINK_TYPE_url". A
		// section link is the default passed to Settings.enumValue. Absent keys stay null here
		// rather than "".
		return new GBLinkNavigation(Settings.enumValue(GBLinkNavigationType.class, "GBLINK_TYPE_" + json.optString("type"),
				GBLinkNavigationType.GBLINK_TYPE_SECTION), json.optString("sectionid", null),
				json.optString("categoryindex", null), json.optString("url", null));
	}

	public GBLinkNavigationType getType() {
		return mType;
	}

	public String getSectionid() {
		return mSectionid;
	}

	public String getCategoryIndex() {
		return mCategoryIndex;
	}

	public String getUrl() {
		return mUrl;
	}
}
