/*
 * Keeps a cache of root menu elements per browsing mode, parsed from the settings, and looks
 * elements up in it. getElements builds a mode's list on first use, and resetElements rebuilds it
 * from the current settings. Both finders go through getElements, so they never see a mode that
 * has not been built. Every mode is built from the same rootmenu array.
 */
package com.obvizo.v2.core.roots.elements;

import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the root menu's elements of each browsing mode from the settings' "rootmenu" list:
 * {"elementid", "type": "section|login|shortcuts", "title", "iconurl", "link"}.
 */
public class ElementsFactoryManager {
	/**
	 * The shared instance, created lazily under the class lock.
	 */
	private static ElementsFactoryManager sInstance;
	/**
	 * A mode missing from the map has not been built yet. An empty list means it was built from a
	 * missing or empty rootmenu.
	 */
	private final Map<BrowsingSettings.GBBrowsingModeType, List<GBBaseBrowsingElementItem>> mElements =
			new EnumMap<>(BrowsingSettings.GBBrowsingModeType.class);

	public static synchronized ElementsFactoryManager getInstance() {
		if (sInstance == null) {
			sInstance = new ElementsFactoryManager();
		}
		return sInstance;
	}

	public void resetElements(BrowsingSettings.GBBrowsingModeType mode) {
		List<GBBaseBrowsingElementItem> elements = new ArrayList<>();
		// A missing rootmenu array makes the loop run zero times, so an empty list is stored.
		JSONArray menu = Settings.root().optJSONArray("rootmenu");
		for (int i = 0; menu != null && i < menu.length(); i++) {
			JSONObject element = menu.optJSONObject(i);
			// The enum name is built by prefixing GBELEMENT_ to the JSON type, with
			// GBELEMENT_SECTION passed as the default. The link is null when the entry has no
			// "link" object.
			elements.add(new GBBaseBrowsingElementItem(element.optString("elementid"),
					Settings.enumValue(GBBaseBrowsingElementItem.ElementItemType.class, "GBELEMENT_" + element.optString("type"),
							GBBaseBrowsingElementItem.ElementItemType.GBELEMENT_SECTION),
					element.optString("title"), element.optString("iconurl", null),
					GBLinkNavigation.fromJson(element.optJSONObject("link"))));
		}
		// Replaces the earlier list instead of changing it, so lists already handed out keep their
		// old content.
		mElements.put(mode, elements);
	}

	public List<GBBaseBrowsingElementItem> getElements(BrowsingSettings.GBBrowsingModeType mode) {
		if (!mElements.containsKey(mode)) {
			resetElements(mode);
		}
		return mElements.get(mode);
	}

	/** The element whose link is the whole section, else the first whose link names the section. */
	public GBBaseBrowsingElementItem findElementBySectionId(BrowsingSettings.GBBrowsingModeType mode, String sectionId) {
		// Remembers the first partial match while the scan continues for an exact section link.
		// For elements [category link to S, section link to S] the second is returned; for
		// [category link to S] alone, that one is returned.
		GBBaseBrowsingElementItem found = null;
		for (GBBaseBrowsingElementItem element : getElements(mode)) {
			if (element.getLinkNavigation() != null && sectionId.equals(element.getLinkNavigation().getSectionid())) {
				if (element.getLinkNavigation().getType() == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SECTION) {
					return element;
				}
				if (found == null) {
					found = element;
				}
			}
		}
		return found;
	}

	public GBBaseBrowsingElementItem findElementByElementId(BrowsingSettings.GBBrowsingModeType mode, String elementId) {
		for (GBBaseBrowsingElementItem element : getElements(mode)) {
			// The first match wins when ids repeat; elementId must not be null.
			if (elementId.equals(element.getElementId())) {
				return element;
			}
		}
		return null;
	}
}
