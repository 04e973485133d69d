/*
 * Keeps the running Application in a static field so that code without a context can reach
 * resources, and at start parses the bundled settings.json into Settings. A failure to read or
 * parse the settings is logged rather than thrown, so the app still starts with whatever Settings
 * holds.
 */
package com.obvizo.v2;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

import java.io.InputStream;

/**
 * The application: loads the settings shipped in assets/settings.json at start.
 */
public class GBApplication extends Application {
	private static final String TAG = GBApplication.class.getSimpleName();
	private static GBApplication sInstance;
	private static int sNavigationDepth;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so code run from here on can use the static getters below.
		sInstance = this;
		try (InputStream in = getAssets().open("settings.json")) {
			Settings.load(new String(DataManager.readAll(in), "UTF-8"));
		} catch (Exception e) {
			GBLog.e(TAG, "Settings could not be loaded", e);
		}
	}

	public static Context getAppContext() {
		return sInstance;
	}

	public static Resources getAppResources() {
		// Throws NullPointerException if it is called before onCreate has set the instance.
		return sInstance.getResources();
	}

	public static Bitmap getAppIcon() {
		return BitmapFactory.decodeResource(getAppResources(), R.drawable.ic_launcher);
	}

	/** Keeps the navigation depth at which the app's navigation starts. */
	public static void initNavigationDepth(int depth) {
		sNavigationDepth = depth;
	}
}
