/*
 * Builds a banner cell whose content area is stretched to the full screen width, with a background
 * image and an overlay holding a title, description and button. Each constructor inflates a fixed
 * layout into the inherited mContent container, findViews caches the child views, and initUI
 * styles them from a WBannerNavigationSlideshowUIParameters. That parameter object gets its
 * colors, gradient, effect image and overlay opacity from WidgetsSettings in
 * generateWidgetParameters. initUnderNavbarMode and initStandardMode change only the overlay
 * padding, so switching modes moves the text block down by the collapsed navbar height and back.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetUnderNavbarCommonCell;
import com.obvizo.windfinder.R;

public class WBannerNavigationSlideshowCell extends WidgetUnderNavbarCommonCell {

	//========================================================================================
	// FIELDS
	//========================================================================================
	private ImageView mViewImageBackground;
	/**
	 * Container for the title, description and button; both navbar modes set its padding, and
	 * initUI builds the effect image overlay inside it.
	 */
	private ViewGroup mViewContainerOverlay;
	private GBTextView mViewTextTitle;
	private GBTextView mViewTextDescription;
	private GBButton mViewButton;

	//========================================================================================
	// CONSTRUCTORS
	//========================================================================================
	public WBannerNavigationSlideshowCell(Context context, AttributeSet attrs, int defStyle) {
		// The layout is attached to mContent only after the base constructor returns, so findViews
		// can locate the child views only once this inflation is done.
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.widget_banner_navigation_slideshow_layout, mContent, true);
	}

	/**
	 * Repeats the same inflation as the three-argument constructor; a layout change must be made
	 * in all three constructors.
	 */
	public WBannerNavigationSlideshowCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.widget_banner_navigation_slideshow_layout, mContent, true);
	}

	public WBannerNavigationSlideshowCell(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.widget_banner_navigation_slideshow_layout, mContent, true);
	}

	//========================================================================================
	// INITIALIZATION
	//========================================================================================
	@Override
	protected void findViews() {
		// These ids are the same ones the list navigation cells use; a cast throws
		// ClassCastException if the layout puts another view type under an id, and an id absent
		// from the layout leaves its field null.
		mViewImageBackground = (ImageView)findViewById(R.id.ivWListNavigationCellBackgroundImage);
    	mViewContainerOverlay = (ViewGroup)findViewById(R.id.layoutWListNavigationCellOverlay);
    	mViewTextTitle = (GBTextView)findViewById(R.id.tvWListNavigationCellTitle);
    	mViewTextDescription = (GBTextView)findViewById(R.id.tvWListNavigationCellDescription);
    	mViewButton = (GBButton)findViewById(R.id.tvWListNavigationCellButton);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters)
	{
		super.initUI(uiParameters);

		// Callers must pass the object built by this class's generateWidgetParameters; any other
		// WidgetCommonBaseUIParameters subclass throws ClassCastException here.
		WBannerNavigationSlideshowUIParameters cellUIParameters = (WBannerNavigationSlideshowUIParameters) uiParameters;
		
		// Forces the content width to the screen width in pixels, so a 1080 px screen gives a 1080
		// px banner whatever width the parent offers; the cast requires mContent to carry
		// FrameLayout params.
		FrameLayout.LayoutParams lpFrameContainerParams = (FrameLayout.LayoutParams)mContent.getLayoutParams();
		lpFrameContainerParams.width = UiUtils.getScreenWidth(getContext());
		mContent.setLayoutParams(lpFrameContainerParams);
		invalidate();
		
		mViewTextTitle.setGBSettingsFont(cellUIParameters.mTitleFont);
		mViewTextDescription.setGBSettingsFont(cellUIParameters.mSubtitleFont);
		
		// The background color already has the configured opacity folded in by
		// generateWidgetParameters, so no separate opacity is passed.
		mViewButton.styleButton(cellUIParameters.mActionButtonBackgroundColor, cellUIParameters.mActionButtonBackgroundGradient, cellUIParameters.mActionButtonColor);

        // The overlay uses the stored opacity, which stays 0.5 unless the widget settings supplied
        // another value.
        UiUtils.generateEffectImageOverlay(cellUIParameters.mEffectImage, mViewContainerOverlay, false, cellUIParameters.mOverlayOpacity);
	}

	@Override
	public void initUnderNavbarMode()
	{
		// The top padding adds the collapsed navbar height for this section so the text starts
		// below the bar; with 16 px common padding and a 56 px navbar, the top gets 72 px and the
		// other sides get 16 px.
		int commonPadding = getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
		mViewContainerOverlay.setPadding(commonPadding, commonPadding + NavbarUtils.getCollapsedNavbarHeight(mSectionId), commonPadding, commonPadding);
	}

	@Override
	public void initStandardMode()
	{
		// Sets all four sides back to the common padding, which removes the extra top inset that
		// initUnderNavbarMode adds.
		int commonPadding = getResources().getDimensionPixelOffset(R.dimen.widget_common_padding);
		mViewContainerOverlay.setPadding(commonPadding, commonPadding, commonPadding, commonPadding);
	}
	
	//========================================================================================
	// GETTER / SETTER
	//========================================================================================
	public ImageView getViewImageBackground() {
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

	/**
	 * Exposes the inherited content container whose width initUI overrides.
	 */
	public ViewGroup getViewContent() {
		return mContent;
	}

	//========================================================================================
	// INNER CLASS
	//========================================================================================
	public static class WBannerNavigationSlideshowUIParameters extends WidgetCommonBaseUIParameters
	{
		public int mActionButtonBackgroundColor;
		public GBSettingsGradient mActionButtonBackgroundGradient;
		public int mActionButtonColor;
    	public int mEffectImage;
    	/**
    	 * This default holds only until generateWidgetParameters overwrites it with the widget's
    	 * setting.
    	 */
    	public float mOverlayOpacity = 0.5f;
		
		@Override
		public WBannerNavigationSlideshowUIParameters generateWidgetParameters(String sectionId, String widgetId) {
			// Runs the base setup first, then fills only this class's fields from the settings
			// keyed by widgetId; returning this lets the caller hand the result straight to
			// initUI.
			super.generateWidgetParameters(sectionId, widgetId);
			mActionButtonColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
			// Merges color and opacity into one color int, so styleButton later receives a
			// finished value.
			mActionButtonBackgroundColor = UiUtils.addOpacity(WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId), WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
			mActionButtonBackgroundGradient = WidgetsSettings.getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(widgetId);
			mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetId);
	    	mOverlayOpacity = WidgetsSettings.getGbsettingsWidgetsEffectimageopacity(widgetId);
			return this;
		}
	}
}
