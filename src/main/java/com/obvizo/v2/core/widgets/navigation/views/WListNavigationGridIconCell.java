/*
 * Shows a navigation grid cell built around an icon inside a square frame, with a title, subtitle
 * and button. The constructors inflate the icon layout into mContent, findViews caches the views,
 * and initUI applies fonts, a two-line title cap and button styling from a
 * WNavigationGridIconUIParameters. generateWidgetParameters fills that object with the icon color,
 * the button colors and gradient, and sets the inherited border color from the separator color
 * setting. No effect image overlay is built in this cell.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareFrameLayout;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.windfinder.R;

public class WListNavigationGridIconCell extends WidgetCommonCell {
	//========================================================================================
	// FIELDS
	//========================================================================================
	private ImageView viewImageIcon;
	private GBTextView viewTextTitle;
	private GBTextView viewTextSubtitle;
	/**
	 * Square container around the icon, exposed only through its getter; initUI does not change
	 * it.
	 */
	private SquareFrameLayout viewSquareLayoutContainer;
	private GBButton viewButton;

	//========================================================================================
	// CONSTRUCTORS
	//========================================================================================
	public WListNavigationGridIconCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflation into mContent has to come before findViews can locate the views; all three
		// constructors repeat it.
		LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_icon_cell, mContent, true);
	}

	public WListNavigationGridIconCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_icon_cell, mContent, true);
	}

	public WListNavigationGridIconCell(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_icon_cell, mContent, true);
	}

	//========================================================================================
	// INITIALIZATION
	//========================================================================================
	@Override
	protected void findViews() {
		// Only the button id is shared with the other navigation cells; each cast throws
		// ClassCastException if the layout puts another view type under its id.
		viewImageIcon 			= (ImageView) 			findViewById(R.id.ivWNavigationListIcon);
    	viewTextTitle 			= (GBTextView) 			findViewById(R.id.tvWNavigationListTitle);
    	viewTextSubtitle 		= (GBTextView) 			findViewById(R.id.tvWNavigationListSubtitle);
    	viewSquareLayoutContainer = (SquareFrameLayout)	findViewById(R.id.frameWNavigationListIconSquareContianer);
    	viewButton				= (GBButton) 			findViewById(R.id.tvWListNavigationCellButton);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters)
	{
		super.initUI(uiParameters);

		// The argument must be the object from
		// WNavigationGridIconUIParameters.generateWidgetParameters, or this cast throws
		// ClassCastException.
		WNavigationGridIconUIParameters wNavigationIconUIParameters = (WNavigationGridIconUIParameters) uiParameters;

		viewTextTitle		.setGBSettingsFont(wNavigationIconUIParameters.mTitleFont);
		viewTextSubtitle	.setGBSettingsFont(wNavigationIconUIParameters.mSubtitleFont);

		// The limit is set after the font, so a long title wraps onto at most two lines instead of
		// making the cell taller.
		viewTextTitle.setMaxLines(2);
		
		viewButton.styleButton(wNavigationIconUIParameters.mActionButtonBackgroundColor, wNavigationIconUIParameters.mActionButtonBackgroundGradient, wNavigationIconUIParameters.mActionButtonColor);
	}
	
	public ImageView getViewImageIcon() {
		return viewImageIcon;
	}

	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	public GBTextView getViewTextSubtitle() {
		return viewTextSubtitle;
	}
	
	public SquareFrameLayout getViewSquareLayoutContainer() {
		return viewSquareLayoutContainer;
	}

	public GBButton getViewButton() {
		return viewButton;
	}

	//========================================================================================
	// INNER CLASS
	//========================================================================================
	public static class WNavigationGridIconUIParameters extends WidgetCommonBaseUIParameters
	{
		public int mIconColor;
		public int mActionButtonBackgroundColor;
		public GBSettingsGradient mActionButtonBackgroundGradient;
		public int mActionButtonColor;

		@Override
		public WNavigationGridIconUIParameters generateWidgetParameters(String sectionId, String widgetId) {
			// Base setup first, so the border color assigned below is the value that remains after
			// this method returns.
			super.generateWidgetParameters(sectionId, widgetId);
			mIconColor = WidgetsSettings.getGbsettingsWidgetsIconColor(widgetId);
			mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
			// Merges the background color with its configured opacity into one int before it
			// reaches styleButton.
			mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
			// Fills the inherited border color from the widget's separator color setting.
			mBorderColor = WidgetsSettings.getGbsettingsWidgetsSeparatorcolor(widgetId);
			mActionButtonBackgroundGradient = WidgetsSettings.getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(widgetId);
			return this;
		}
	}
}
