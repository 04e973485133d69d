package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.data.Settings;

/**
 * A widget cell that, first in a section whose content starts under a transparent navbar, reaches
 * under the navbar.
 */
public abstract class WidgetUnderNavbarCommonCell extends WidgetCommonCell {
	protected String mSectionId;

	public WidgetUnderNavbarCommonCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WidgetUnderNavbarCommonCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WidgetUnderNavbarCommonCell(Context context) {
		super(context);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);
		// Set only here, so refreshUnderNavbarMode must run after initUI.
		mSectionId = uiParameters.mSectionId;
	}

	/** The under-navbar mode for the section's first widget when the content starts under the navbar. */
	public void refreshUnderNavbarMode(String widgetId) {
		String[] widgets = Settings.getGbsettingsSectionsWidgets(mSectionId);
		// Matches only the section's first widget, by id, and only when the section starts under
		// the navbar.
		if (widgets.length > 0 && widgets[0].equals(widgetId) && UiUtils.shouldContentStartUnderNavbar(mSectionId, true)) {
			initUnderNavbarMode();
		} else {
			initStandardMode();
		}
	}

	public abstract void initUnderNavbarMode();

	public abstract void initStandardMode();

	/** Gives the view its height, plus the navbar's when it reaches under the navbar. */
	protected void setupUnderNavbar(View view, int height, boolean underNavbar) {
		// For example, a height of 200 with a 56 px navbar gives 256.
		view.getLayoutParams().height = underNavbar ? height + NavbarUtils.getNavbarHeight(mSectionId) : height;
		// Setting the params back requests a new layout; changing the height field alone does not.
		view.setLayoutParams(view.getLayoutParams());
	}
}
