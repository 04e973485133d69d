package com.obvizo.v2.core.widgets;

/**
 * One item of a widget; its borders are the widget's.
 */
public class GBWidgetItem {
	private final String mWidgetId;

	public GBWidgetItem(String widgetId) {
		mWidgetId = widgetId;
	}

	public String getWidgetId() {
		return mWidgetId;
	}

	/**
	 * Read from the widget's settings on each call, so every item of one widget agrees.
	 */
	public boolean showBorderTop() {
		return WidgetsSettings.getGbsettingsWidgetsBordertop(mWidgetId);
	}

	public boolean showBorderBottom() {
		return WidgetsSettings.getGbsettingsWidgetsBorderbottom(mWidgetId);
	}
}
