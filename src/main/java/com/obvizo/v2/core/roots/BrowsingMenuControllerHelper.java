/*
 * Lets any code steer the root menu of a browsing activity without holding a reference to it.
 * sendAction posts a local broadcast carrying an action and an optional id, and the receiver
 * registered by registerBroadcast turns each action into a call on the stored activity. The helper
 * holds at most one activity at a time. registerBroadcast and unregisterBroadcast must be paired,
 * and broadcasts sent while nothing is registered are not delivered later.
 */
package com.obvizo.v2.core.roots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;

/**
 * Drives the root menu of an activity from local broadcasts, which any part of the app can send
 * with {@link #sendAction}.
 */
public class BrowsingMenuControllerHelper {
	public static final String ACTION_TOGGLE_MENU = "com.obvizo.v2.menu.TOGGLE";
	public static final String ACTION_SHOW_MENU = "com.obvizo.v2.menu.SHOW";
	public static final String ACTION_HIDE_MENU = "com.obvizo.v2.menu.HIDE";
	public static final String ACTION_REFRESH_ELEMENTS = "com.obvizo.v2.menu.REFRESH";
	public static final String ACTION_OPEN_SECTION_ID = "com.obvizo.v2.menu.OPEN_SECTION";
	public static final String ACTION_OPEN_ELEMENT_ID = "com.obvizo.v2.menu.OPEN_ELEMENT";
	/**
	 * Extra key for a section or element id; actions that don't use it may carry null.
	 */
	public static final String EXTRA_ID = "id";

	private AbsRootBrowsingActivity<?> mActivity;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Read before the switch; it is null for actions sent without an id.
			String id = intent.getStringExtra(EXTRA_ID);
			switch (intent.getAction()) {
			case ACTION_TOGGLE_MENU:
				mActivity.toggleMenu();
				break;
			case ACTION_SHOW_MENU:
				mActivity.showMenu();
				break;
			case ACTION_HIDE_MENU:
				mActivity.hideMenu();
				break;
			case ACTION_REFRESH_ELEMENTS:
				mActivity.refreshMenuElementsUI();
				break;
			case ACTION_OPEN_SECTION_ID:
				mActivity.openSectionId(id);
				break;
			// Covers ACTION_OPEN_ELEMENT_ID, the only other action the filter admits.
			default:
				mActivity.openElementByElementId(id);
				break;
			}
		}
	};

	public static void sendAction(Context context, String action, String id) {
		// LocalBroadcastManager delivers only to receivers inside this app process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra(EXTRA_ID, id));
	}

	/** Registers once; a second call before unregisterBroadcast keeps the one registration. */
	public void registerBroadcast(AbsRootBrowsingActivity<?> activity) {
		if (mActivity == null) {
			mActivity = activity;
			IntentFilter filter = new IntentFilter();
			for (String action : new String[]{ACTION_TOGGLE_MENU, ACTION_SHOW_MENU, ACTION_HIDE_MENU,
					ACTION_REFRESH_ELEMENTS, ACTION_OPEN_SECTION_ID, ACTION_OPEN_ELEMENT_ID}) {
				filter.addAction(action);
			}
			// The stored activity is the context here, and unregisterBroadcast uses that same
			// stored activity.
			LocalBroadcastManager.getInstance(activity).registerReceiver(mReceiver, filter);
		}
	}

	public void unregisterBroadcast() {
		if (mActivity != null) {
			LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
			// Cleared so that a later registerBroadcast registers again, possibly for another
			// activity.
			mActivity = null;
		}
	}
}
