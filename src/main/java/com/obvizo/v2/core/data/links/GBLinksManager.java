/*
 * Turns a contact link into an Android intent and starts it from the given activity, choosing the
 * intent action from the link's scheme prefix. The shared instance is created lazily and holds no
 * state.
 */
package com.obvizo.v2.core.data.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

/**
 * Opens contact links: tel: dials, mailto: writes a mail, anything else is viewed.
 */
public class GBLinksManager {
	private static final String TAG = GBLinksManager.class.getSimpleName();
	private static GBLinksManager sInstance;

	public static synchronized GBLinksManager instance() {
		if (sInstance == null) {
			sInstance = new GBLinksManager();
		}
		return sInstance;
	}

	public void manageContactLink(Activity activity, String link) {
		if (!Utils.isStringValid(link)) {
			GBLog.w(TAG, "Empty contact link");
			return;
		}
		// The prefix check is case-sensitive, so "TEL:123" is not dialled and falls through to
		// ACTION_VIEW.
		String action = link.startsWith("tel:") ? Intent.ACTION_DIAL
				: link.startsWith("mailto:") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW;
		try {
			activity.startActivity(new Intent(action, Uri.parse(link)));
		} catch (ActivityNotFoundException e) {
			GBLog.e(TAG, "No app opens " + link, e);
		}
	}
}
