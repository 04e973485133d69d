/*
 * Renders a navigation list row with a background image at a fixed height and an overlay holding a
 * title, description and button, and it can be placed under the navbar. The constructors inflate
 * the visual layout into mContent, findViews caches the views, and initUI styles them from a
 * WListNavigationVisualUIParameters that generateWidgetParameters fills from WidgetsSettings.
 * initUI turns square sizing off and sets the image height from the
 * widget_list_navigation_visual_cell_height dimension. initUnderNavbarMode and initStandardMode
 * pass the same image and height to the inherited setupUnderNavbar and differ only in its boolean
 * flag.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;
import com.obvizo.windfinder.R;

public class WListNavigationVisualCell extends WidgetUnderNavbarCommonCell {

	//========================================================================================
	// FIELDS
	//========================================================================================
	private static final String TAG = WListNavigationVisualCell.class.getSimpleName();
	
	/**
	 * Declared as SquareImageView, but initUI switches square sizing off so the fixed height
	 * applies.
	 */
	private SquareImageView mViewImageBackground;
	private ViewGroup mViewContainerOverlay;
	private GBTextView mViewTextTitle;
	private GBTextView mViewTextDescription;
	private GBButton mViewButton;

	//========================================================================================
	// CONSTRUCTORS
	//========================================================================================
	public WListNavigationVisualCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflation into mContent must finish before findViews can find the child views; the other
		// two constructors repeat it.
		LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_visual_cell, mContent, true);
	}

	public WListNavigationVisualCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_visual_cell, mContent, true);
	}

	public WListNavigationVisualCell(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.widget_navigation_list_visual_cell, mContent, true);
	}

	//========================================================================================
	// INITIALIZATION
	//========================================================================================
	@Override
	protected void findViews() {
		// Each cast throws ClassCastException if the layout holds another view type under the id,
		// and a missing id leaves its field null.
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

		// Only an object from WListNavigationVisualUIParameters.generateWidgetParameters passes
		// this cast; any other type throws ClassCastException.
		WListNavigationVisualUIParameters cellUIParameters = (WListNavigationVisualUIParameters) uiParameters;

		mViewTextTitle.setGBSettingsFont(cellUIParameters.mTitleFont);
		mViewTextDescription.setGBSettingsFont(cellUIParameters.mSubtitleFont);
		mViewButton.styleButton(cellUIParameters.mActionButtonBackgroundColor, cellUIParameters.mActionButtonBackgroundGradient, cellUIParameters.mActionButtonColor);
		
        // Builds the overlay inside the text container with the stored opacity, 0.5 unless the
        // settings supplied another value.
        UiUtils.generateEffectImageOverlay(cellUIParameters.mEffectImage, mViewContainerOverlay, false, cellUIParameters.mOverlayOpacity);
        
        // Square sizing goes off and the height is fixed in pixels from the dimension resource,
        // the reverse of the grid cell's square WRAP_CONTENT setup. The cast requires the image's
        // parent to give it RelativeLayout params.
        getViewImageBackground().setSquareSizeEnabled(false);
        RelativeLayout.LayoutParams lpFrame = (RelativeLayout.LayoutParams)getViewImageBackground().getLayoutParams();
        lpFrame.height = getResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height);
        getViewImageBackground().setLayoutParams(lpFrame);
        invalidate();
	}
	
	/**
	 * Passes the background image and the same base height that initUI uses to the inherited
	 * setupUnderNavbar with the flag true.
	 */
	@Override
    public void initUnderNavbarMode() {
		setupUnderNavbar(mViewImageBackground, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height), true);
    }

    /**
     * Same call with the flag false, so switching modes changes only that flag and not the image
     * or its base height.
     */
    @Override
    public void initStandardMode() {
    	setupUnderNavbar(mViewImageBackground, GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_list_navigation_visual_cell_height), false);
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
	public static class WListNavigationVisualUIParameters extends WidgetCommonBaseUIParameters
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
    	 * Stays 0.5 only until generateWidgetParameters overwrites it.
    	 */
    	public float mOverlayOpacity = 0.5f;
    	
		@Override
		public WListNavigationVisualUIParameters generateWidgetParameters(String sectionId, String widgetId) {
			// Base setup runs first; the lines after it fill only this class's fields from the
			// settings keyed by widgetId.
			super.generateWidgetParameters(sectionId, widgetId);
			mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
			// Opacity is merged into the background color here, so initUI passes a single color
			// int to styleButton.
			mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
			mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
			mSpacingEnabled = WidgetsSettings.getGbsettingsWidgetsSpacingenabled(widgetId);
	    	mOverlayOpacity = WidgetsSettings.getGbsettingsWidgetsEffectimageopacity(widgetId);
	    	// The gradient is read last, but each field is assigned independently, so the order of
	    	// these reads does not change the result.
	    	mActionButtonBackgroundGradient = WidgetsSettings.getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(widgetId);
	    	return this;
		}
	}
}
