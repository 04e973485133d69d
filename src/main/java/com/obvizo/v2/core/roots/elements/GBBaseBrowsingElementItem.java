/*
 * Immutable value for one root menu element: its id, kind, title, optional icon URL and optional
 * link, as ElementsFactoryManager builds it from a rootmenu entry.
 */
package com.obvizo.v2.core.roots.elements;

import com.obvizo.v2.core.data.models.GBLinkNavigation;

/**
 * One element of the root menu.
 */
public class GBBaseBrowsingElementItem {

	/**
	 * Settings type strings map onto these names through the GBELEMENT_ prefix.
	 */
	public enum ElementItemType {
		GBELEMENT_SECTION, GBELEMENT_LOGIN, GBELEMENT_SHORTCUTS
	}

	private final String mElementId;
	private final ElementItemType mElementItemType;
	private final String mTitle;
	/**
	 * Null when the settings entry has no icon URL.
	 */
	private final String mIconUrl;
	/**
	 * Null when the entry has no link; section lookups skip such elements.
	 */
	private final GBLinkNavigation mLinkNavigation;

	public GBBaseBrowsingElementItem(String elementId, ElementItemType elementItemType, String title, String iconUrl,
			GBLinkNavigation linkNavigation) {
		mElementId = elementId;
		mElementItemType = elementItemType;
		mTitle = title;
		mIconUrl = iconUrl;
		mLinkNavigation = linkNavigation;
	}

	public String getElementId() {
		return mElementId;
	}

	public ElementItemType getElementItemType() {
		return mElementItemType;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public GBLinkNavigation getLinkNavigation() {
		return mLinkNavigation;
	}
}
