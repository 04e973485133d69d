/*
 * Grid-style root browsing that inflates its menu layout into the base menu container and uses the
 * menu view from that layout. It differs from the base only after an element opens: with
 * start-open enabled, an element with a URL link or with no link navigation leaves the menu open.
 */
package com.obvizo.v2.core.roots.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridRootMenuView;
import com.obvizo.windfinder.R;

public class OldGridRootBrowsingActivity extends AbsRootBrowsingActivity<OldGridRootMenuView> {
    private OldGridRootMenuView mOldGridMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Inflating with attach set to true adds the layout to the container, so findViewById finds
	// root_menu_view in the activity. initUI runs after this because it needs that view.
	LayoutInflater.from(getBaseContext()).inflate(R.layout.browsing_root_oldgrid_activity, getMenuContainer(), true);
	mOldGridMenuView = (OldGridRootMenuView)findViewById(R.id.root_menu_view);
	initUI();
    }

    @Override
    protected OldGridRootMenuView getRootMenuView() {
	return mOldGridMenuView;
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
	return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID;
    }

    @Override
    protected int getInitialNavigationDepth() {
	return 1;
    }

    @Override
    protected void postOpenElementItem(GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {
	// For example, with start-open on, a URL element keeps the menu open and a section element
	// hides it. With start-open off, every element hides it.
	if (BrowsingSettings.getGBSettingsRootBrowsingStartopen(getBrowsingModeType())) {
	    if ((gbBaseBrowsingElementItem.getLinkNavigation() != null) &&
		(gbBaseBrowsingElementItem.getLinkNavigation().getType() != GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_URL)) {
		super.postOpenElementItem(gbBaseBrowsingElementItem);
	    }
	} else {
	    super.postOpenElementItem(gbBaseBrowsingElementItem);
	}
    }

}
