/*
 * Renders a navigation grid cell whose background image is sized square, with an overlay holding a
 * title, description and button. The constructors inflate the grid layout into mContent, findViews
 * caches the child views, and initUI styles them from a WListNavigationGridUIParameters.
 * generateWidgetParameters copies the per-widget button colors, gradient, effect image, spacing
 * flag and overlay opacity from WidgetsSettings into that object. This cell extends
 * WidgetCommonCell and overrides no navbar mode methods.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.windfinder.R;

public class WListNavigationGridCell extends WidgetCommonCell {

	//========================================================================================
	// FIELDS
	//========================================================================================
	private static final String TAG = WListNavigationGridCell.class.getSimpleName();
	
	/**
	 * Typed as SquareImageView so that initUI can switch on square sizing.
	 */
	private SquareImageView mViewImageBackground;
	private ViewGroup mViewContainerOverlay;
	private GBTextView mViewTextTitle;
	private GBTextView mViewTextDescription;
	private GBButton mViewButton;

	//========================================================================================
	// CONSTRUCTORS
	//========================================================================================
	public WListNavigationGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflation into mContent must finish before findViews can find the child views; all three
		// constructors repeat it with the same layout.
		LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_cell, mContent, true);
	}

	public WListNavigationGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_cell, mContent, true);
	}

	public WListNavigationGridCell(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_grid_cell, mContent, true);
	}

	//========================================================================================
	// INITIALIZATION
	//========================================================================================
	@Override
	protected void findViews() {
		// A cast throws ClassCastException if the layout holds another view type under one of
		// these ids, and a missing id leaves its field null.
		mViewImageBackground = (SquareImageView)findViewById(R.id.ivWListNavigationCellBackgroundImage);
    	mViewContainerOverlay = (ViewGroup)findViewById(R.id.layoutWListNavigationCellOverlay);
    	mViewTextTitle = (GBTextView)findViewById(R.id.tvWListNavigationCellTitle);
    	mViewTextDescription = (GBTextView)findViewById(R.id.tvWListNavigationCellDescription);
    	mViewButton = (GBButton)findViewById(R.id.tvWListNavigationCellButton);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters)
	{
		super.initUI(uiParameters);

		// Requires the object built by WListNavigationGridUIParameters.generateWidgetParameters;
		// any other type throws ClassCastException.
		WListNavigationGridUIParameters cellUIParameters = (WListNavigationGridUIParameters) uiParameters;
        
		mViewTextTitle.setGBSettingsFont(cellUIParameters.mTitleFont);
		mViewTextDescription.setGBSettingsFont(cellUIParameters.mSubtitleFont);
		mViewButton.styleButton(cellUIParameters.mActionButtonBackgroundColor, cellUIParameters.mActionButtonBackgroundGradient, cellUIParameters.mActionButtonColor);
		
        // The overlay is built inside the text container with the stored opacity, which is 0.5
        // unless the settings changed it.
        UiUtils.generateEffectImageOverlay(cellUIParameters.mEffectImage, mViewContainerOverlay, false, cellUIParameters.mOverlayOpacity);
        
        // Turns square sizing on and leaves the height at WRAP_CONTENT rather than a fixed
        // dimension; the visual cell does the opposite. The cast requires the image's parent to
        // give it RelativeLayout params.
        getViewImageBackground().setSquareSizeEnabled(true);
        RelativeLayout.LayoutParams lpFrame = (RelativeLayout.LayoutParams)getViewImageBackground().getLayoutParams();
        lpFrame.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        getViewImageBackground().setLayoutParams(lpFrame);
        // setLayoutParams already requests a new layout pass; invalidate additionally asks for a
        // redraw.
        invalidate();
	}
	
	//========================================================================================
	// GETTER / SETTER
	//========================================================================================
	public SquareImageView getViewImageBackground() {
		return mViewImageBackground;
	}

	public ViewGroup getViewContainerOverlay() {
		return mViewContainerOverlay;
	}

	public GBTextView getViewTextTitle() {
		return mViewTextTitle;
	}

	public GBTextView getViewTextDescription() {
		return mViewTextDescription;
	}

	public GBButton getViewButton() {
		return mViewButton;
	}

	//========================================================================================
	// INNER CLASS
	//========================================================================================
	public static class WListNavigationGridUIParameters extends WidgetCommonBaseUIParameters
	{
		public int mActionButtonBackgroundColor;
		public GBSettingsGradient mActionButtonBackgroundGradient;
		public int mActionButtonColor;
		/**
		 * Defaults to true until generateWidgetParameters reads the widget's spacing setting.
		 */
		public boolean mSpacingEnabled = true;
		public int mEffectImage;
		/**
		 * Default of 0.5 applies only until generateWidgetParameters replaces it.
		 */
		public float mOverlayOpacity = 0.5f; 
    	
		@Override
		public WListNavigationGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
			// The base setup runs first, and this method then overwrites only the fields declared
			// in this class, keyed by widgetId.
			super.generateWidgetParameters(sectionId, widgetId);
			mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
			// Folds the configured opacity into the background color, so the button receives one
			// finished color int.
			mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
			mActionButtonBackgroundGradient = WidgetsSettings.getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(widgetId);
			mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
			mSpacingEnabled = WidgetsSettings.getGbsettingsWidgetsSpacingenabled(widgetId);
	    	mOverlayOpacity = WidgetsSettings.getGbsettingsWidgetsEffectimageopacity(widgetId);
			return this;
		}
	}
}
