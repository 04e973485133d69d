package com.obvizo.v2.core.data.models.settings;

import com.obvizo.v2.core.common.utils.Utils;

/**
 * An image setting: the image's URL, and whether it keeps its own colours (else it is tinted).
 */
public class GBSettingsImage {
	private final String mImageUrl;
	private final boolean mColored;

	public GBSettingsImage(String imageUrl, boolean colored) {
		mImageUrl = imageUrl;
		mColored = colored;
	}

	/**
	 * Depends only on the URL; the colored flag plays no part.
	 */
	public boolean isValid() {
		return Utils.isStringValid(mImageUrl);
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public boolean isColored() {
		return mColored;
	}
}
