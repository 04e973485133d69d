package com.obvizo.v2.core.data.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.data.Settings;

/**
 * Builds and opens links.
 */
public class GBLinkNavigationController {
	private static final String TAG = GBLinkNavigationController.class.getSimpleName();

	/** Null for a section the settings lack; a category link when a category index is given. */
	public static GBLinkNavigation generateSectionLinkNavigation(String sectionId, String categoryIndex) {
		if (!Settings.hasSection(sectionId)) {
			return null;
		}
		// A category link is made only when Utils.isStringValid accepts the category index. The
		// index stays a string and is parsed only when the link is opened.
		return new GBLinkNavigation(Utils.isStringValid(categoryIndex) ? GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_CATEGORY
				: GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SECTION, sectionId, categoryIndex, null);
	}

	/** Sections and categories open in the root activity, URLs in the app that views them. */
	public static void openLinkNavigation(Activity activity, GBLinkNavigation link) {
		if (link == null) {
			return;
		}
		switch (link.getType()) {
		case GBLINK_TYPE_URL:
			try {
				// Uri.parse throws NullPointerException for a null URL. It is caught below, along
				// with the case of no installed app viewing the URI.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
			} catch (ActivityNotFoundException | NullPointerException e) {
				GBLog.e(TAG, "No app opens " + link.getUrl(), e);
			}
			break;
		case GBLINK_TYPE_CATEGORY:
			((RootActivity) activity).switchSwipeCategorieEntry(link.getSectionid(), Integer.parseInt(link.getCategoryIndex()));
			break;
		// Section and chat-message links both open the section's menu entry.
		default:
			((RootActivity) activity).switchMenuEntry(link.getSectionid());
			break;
		}
	}
}
