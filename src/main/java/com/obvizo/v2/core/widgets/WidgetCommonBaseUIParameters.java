/*
 * Fills one set of drawing parameters from a widget's settings, plus the id of the section that
 * holds it; both generators return this same object, so a caller can build and hand on the
 * parameters in one expression.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * The settings with which a widget's cells are drawn.
 */
public class WidgetCommonBaseUIParameters extends CommonListCellBaseUIParameters {
	/**
	 * Kept so the indicator can read the section's side margins and under-navbar cells can look up
	 * the section's widgets and navbar.
	 */
	public String mSectionId;
	public GBSettingsFont mTitleFont;
	public GBSettingsFont mSubtitleFont;
	public int mBorderColor;
	public WidgetsSettings.InfosContentType mInfosContentType;

	public WidgetCommonBaseUIParameters generateWidgetParameters(String sectionId, String widgetId) {
		mSectionId = sectionId;
		// These two flags are inherited fields, filled here from the widget so every cell of it
		// agrees.
		mShowInfos = WidgetsSettings.getGbsettingsWidgetsShowinfos(widgetId);
		mShowThumb = WidgetsSettings.getGbsettingsWidgetsShowthumb(widgetId);
		mTitleFont = WidgetsSettings.getGbsettingsWidgetsTitlefont(widgetId);
		mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsSubtitlefont(widgetId);
		mBorderColor = WidgetsSettings.getGbsettingsWidgetsBordercolor(widgetId);
		mInfosContentType = WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetId);
		return this;
	}

	/** A banner shows its image whatever the thumb setting says. */
	public WidgetCommonBaseUIParameters generateWidgetBannerParameters(String sectionId, String widgetId) {
		generateWidgetParameters(sectionId, widgetId);
		// Set after the shared reads so it overrides the thumb value just taken from the settings.
		mShowThumb = true;
		return this;
	}
}
