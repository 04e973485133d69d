package com.obvizo.v2.core.roots.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvizo.v2.core.roots.BrowsingSettings;

/**
 * The launcher: starts the root activity of the settings' browsing mode with the launch intent's
 * extras, and finishes.
 */
public class StartRootBrowsingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, BrowsingSettings.getRootBrowsingMode() == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE
				? SwipeRootBrowsingActivity.class : OldGridRootBrowsingActivity.class);
		// getExtras is null for a launch without extras; copying is skipped then.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		// Finishing removes this activity from the back stack, so Back from the root activity does
		// not return here.
		finish();
	}
}
