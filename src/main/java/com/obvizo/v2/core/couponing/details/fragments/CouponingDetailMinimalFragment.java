/*
 * Shows one coupon in a compact Android fragment. A static factory puts the section id, the coupon
 * and a display variant into the fragment's arguments, and onCreate reads them back into fields.
 * onCreateView inflates the layout once, styles it through setupUISettings and then fills it
 * through refreshContentUI. The variant decides which group of section settings supplies the text
 * fonts and the redeem-button colours. Clicks on the redeem button are passed to the inherited
 * onRedeemButtonClick.
 */
package com.obvizo.v2.core.couponing.details.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ObservableScrollView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.windfinder.R;

public class CouponingDetailMinimalFragment extends CouponingDetailBaseFragment implements View.OnClickListener {

	private static final String TAG = CouponingDetailMinimalFragment.class.getSimpleName();
	
	/**
	 * Serialized into the arguments by newInstance; setupUISettings switches on it to choose
	 * between the list-minimal and the detail-minimal settings.
	 */
	public static enum CouponingMinimalType {
		LIST_MINIMAL, DETAIL_MINIMAL
	};

	private ViewGroup viewMainContainer;
	private GBTextView viewTVTitle;
	private GBTextView viewTVSubtitle;
	private GBTextView viewTVInfos;

	private ViewGroup viewAddressContainer;
    private GBTextView viewTVPlaceTitle;
    private GBTextView viewTVPlaceSubtitle;
    private GBTextView viewTVPlaceInfos;
    private ImageView viewIVAddressIcon;
	
	private GBButton viewBtnRedeem;
	private ImageView viewIVSeparator;
	private ViewGroup viewBackgroundContainer;
	private ImageView viewBackgroundImageBg;
	private ObservableScrollView viewScrollViewContainer;
	
	private CouponingMinimalType mCouponingMinimalType;

	/**
	 * Returns null when the coupon is null or the section id fails Utils.isStringNonNull, so
	 * callers must check the result. The three argument keys must match the ones read back in
	 * onCreate.
	 */
	public static CouponingDetailMinimalFragment newInstance(Activity parentActivity, CouponingMinimalType couponingMinimalType, String sectionId, GBCoupon currentCouponing) {
		CouponingDetailMinimalFragment fragment = null;
		if (currentCouponing != null && Utils.isStringNonNull(sectionId)) {
			fragment = new CouponingDetailMinimalFragment();

			Bundle args = new Bundle();
			args.putString("EXTRA_SECTION_ID", sectionId);
			args.putSerializable("EXTRA_GB_COUPON_OBJ", currentCouponing);
			args.putSerializable("EXTRA_COUPONING_MINIMAL_TYPE", couponingMinimalType);

			fragment.setArguments(args);
			// The parent activity is set on the instance itself, so unlike the three extras it
			// does not travel with the arguments.
			fragment.setParentActivity(parentActivity);
		}

		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			mSectionId = args.getString("EXTRA_SECTION_ID");
			mGBCoupon = (GBCoupon) args.getSerializable("EXTRA_GB_COUPON_OBJ");
			// The variant restored here is what the switch in setupUISettings reads.
			mCouponingMinimalType = (CouponingMinimalType) args.getSerializable("EXTRA_COUPONING_MINIMAL_TYPE");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only on the first call; later calls return the same container
        // without restyling or refilling it. Inflating with a null parent leaves the layout root's
        // params unresolved against the container.
        if(viewMainContainer == null) {
            viewMainContainer = (ViewGroup) inflater.inflate(R.layout.couponing_detail_minimal_layout, null, false);
            viewBackgroundContainer = (ViewGroup)viewMainContainer.findViewById(R.id.frameCouponingDetailMinimalBackgroundContainer);
            viewBackgroundImageBg = (ImageView)viewMainContainer.findViewById(R.id.ivCouponingDetailMinimalBackground);

            viewTVTitle = (GBTextView) viewMainContainer.findViewById(R.id.tvCouponingDetailMinimalTitle);
            viewTVPlaceTitle = (GBTextView) viewMainContainer.findViewById(R.id.tvCouponingDetailMinimalSubtitle);
            viewAddressContainer = (ViewGroup) viewMainContainer.findViewById(R.id.layoutCouponingDetailMinimalAddressContainer);
            viewIVAddressIcon = (ImageView) viewMainContainer.findViewById(R.id.ivCouponingDetailMinimalAddressIcon);
            viewTVPlaceSubtitle = (GBTextView) viewMainContainer.findViewById(R.id.tvCouponingDetailMinimalAddress);
            viewTVPlaceInfos = (GBTextView) viewMainContainer.findViewById(R.id.tvCouponingDetailMinimalDistanceLabel);
            viewTVSubtitle = (GBTextView) viewMainContainer.findViewById(R.id.tvCouponingDetailMinimalDescription);
            viewTVInfos = (GBTextView) viewMainContainer.findViewById(R.id.tvCouponingDetailMinimalInfos);

            viewBtnRedeem = (GBButton) viewMainContainer.findViewById(R.id.btnCouponingDetailMinimalRedeemButton);
            viewIVSeparator = (ImageView) viewMainContainer.findViewById(R.id.ivCouponingDetailMinimalSeparator);

            viewScrollViewContainer = (ObservableScrollView) viewMainContainer.findViewById(R.id.scrollViewCouponingDetailMinimalLayout);
            // Scroll changes are reported to this fragment; no handler is defined in this class,
            // so the handling comes from the base class.
            viewScrollViewContainer.addOnScrollChangedCallback(this);
            // Assigns an inherited field that is not declared in this class.
            viewTopMargin = viewMainContainer.findViewById(R.id.frameCouponingDetailMinimalTopMargin);

            // Styling runs before content, and both run only after every view above has been
            // looked up; either call made earlier would reach null view fields.
            setupUISettings();
            refreshContentUI(mGBCoupon);
        }

		return viewMainContainer;
	}

	@Override
	public void setupUISettings() {
		super.setupUISettings();

		// The position of each view must match the font index filled below, e.g. index 4 is the
		// address text, whose font colour also tints the address icon.
		GBTextView [] tabGBTextViews = new GBTextView[]{viewTVTitle, viewTVSubtitle, viewTVInfos, viewTVPlaceTitle, viewTVPlaceSubtitle, viewTVPlaceInfos};
		// Slots stay null unless one of the two cases fills them, and each text view then receives
		// a null font.
		GBSettingsFont [] tabGBFonts = new GBSettingsFont[6];
		GBSettingsGradient gradientButtonRedeem = null;
		// A default font whose only change is the colour set further down.
		GBSettingsFont gbFontRedeem = GBSettingsFont.Builder().build();
        int colorButtonRedeem = Color.BLACK;
        int colorBackgroundRedeem = Color.TRANSPARENT;

		switch (mCouponingMinimalType) {
		case DETAIL_MINIMAL:
			tabGBFonts[0] = Settings.getGbsettingsSectionsDetailMinimalTitleFont(mSectionId);
			tabGBFonts[1] = Settings.getGbsettingsSectionsDetailMinimalSubtitleFont(mSectionId);
			tabGBFonts[2] = Settings.getGbsettingsSectionsDetailMinimalInfosFont(mSectionId);
			tabGBFonts[3] = Settings.getGbsettingsSectionsDetailMinimalPlaceTitleFont(mSectionId);
			tabGBFonts[4] = Settings.getGbsettingsSectionsDetailMinimalPlaceSubtitleFont(mSectionId);
			tabGBFonts[5] = Settings.getGbsettingsSectionsDetailMinimalPlaceInfosFont(mSectionId);

			gradientButtonRedeem = Settings.getGbsettingsSectionsDetailMinimalValidationbuttonBackgroundcolorgradient(mSectionId);
			colorButtonRedeem = Settings.getGbsettingsSectionsDetailMinimalValidationButtonColor(mSectionId);
			colorBackgroundRedeem = Settings.getGbsettingsSectionsDetailMinimalValidationButtonBackgroundColor(mSectionId);
			break;

		case LIST_MINIMAL:
			tabGBFonts[0] = Settings.getGbsettingsSectionsMinimalTitlefont(mSectionId);
			tabGBFonts[1] = Settings.getGbsettingsSectionsMinimalSubtitlefont(mSectionId);
			tabGBFonts[2] = Settings.getGbsettingsSectionsMinimalInfosfont(mSectionId);
			tabGBFonts[3] = Settings.getGbsettingsSectionsMinimalPlaceTitleFont(mSectionId);
			tabGBFonts[4] = Settings.getGbsettingsSectionsMinimalPlaceSubtitleFont(mSectionId);
			tabGBFonts[5] = Settings.getGbsettingsSectionsMinimalPlaceInfosFont(mSectionId);

			gradientButtonRedeem = Settings.getGbsettingsSectionsMinimalValidationbuttonBackgroundcolorgradient(mSectionId);
			colorButtonRedeem = Settings.getGbsettingsSectionsMinimalValidationButtonColor(mSectionId);
			colorBackgroundRedeem = Settings.getGbsettingsSectionsMinimalValidationButtonBackgroundColor(mSectionId);
			break;

		default:
			break;
		}
		
		for (int idx = 0; idx < tabGBTextViews.length; idx++) {
			GBTextView textView = tabGBTextViews[idx];
			GBSettingsFont gbSettingsFont = tabGBFonts[idx];
			textView.setGBSettingsFont(gbSettingsFont);
		}
		
		// The button colour is folded into the font so that setGBSettingsFont applies it along
		// with the typeface settings.
		gbFontRedeem.setColor(colorButtonRedeem);
		viewBtnRedeem.setGBSettingsFont(gbFontRedeem);
        // The gradient is used only when it exists and is enabled. Otherwise a flat background
        // with a pressed state is built from colorBackgroundRedeem, which stays Color.TRANSPARENT
        // if neither case ran.
        if(gradientButtonRedeem != null && gradientButtonRedeem.isEnabled())
            viewBtnRedeem.setBackgroundGradient(gradientButtonRedeem);
        else
            viewBtnRedeem.setBackground(UiUtils.createButtonBackgroundWithPressedState(colorBackgroundRedeem, false));

        // On a detail page this runs after the font colour is applied and reads the detail
        // setting, so it is the last text colour set on the button; a list page keeps its own.
        if (mCouponingMinimalType != CouponingMinimalType.LIST_MINIMAL)
            viewBtnRedeem.setTextColor(Settings.getGbsettingsSectionsDetailValidationButtonColor(mSectionId));

        // MULTIPLY tints the icon with the address font's colour, so the icon and the address text
        // change colour together.
        viewIVAddressIcon.setColorFilter(tabGBFonts[4].getColor(), PorterDuff.Mode.MULTIPLY);

		// The separator comes from section-wide settings and is the same for both variants.
		SettingsConstants.SeparatorType separatorType = Settings.getGbsettingsSectionsSeparatortype(mSectionId);
		int separatorColor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionId);

		Drawable separator = UiUtils.getListSeparator(getActivity(), separatorType, separatorColor);
		viewIVSeparator.setImageDrawable(separator);
	}

	/**
	 * A null coupon hides the whole container. Otherwise each optional field hides its own view
	 * when it is empty, so a reused fragment does not keep stale values visible.
	 */
	public void refreshContentUI(GBCoupon gbCouponing) {
		if (gbCouponing != null) {
			viewTVTitle.setText(gbCouponing.getTitle());
            if(Utils.isStringNonNull(gbCouponing.getShopName())) {
                viewTVPlaceTitle.setText(gbCouponing.getShopName());
                viewTVPlaceTitle.setVisibility(View.VISIBLE);
            } else
                viewTVPlaceTitle.setVisibility(View.GONE);

            // Hides the whole address row, icon included, not only the text.
            if(Utils.isStringNonNull(gbCouponing.getAddress())) {
                viewTVPlaceSubtitle.setText(gbCouponing.getAddress());
                viewAddressContainer.setVisibility(View.VISIBLE);
            } else
                viewAddressContainer.setVisibility(View.GONE);

            // The distance shows only if it is not negative and the section enables it: -1 hides
            // the label, while 0 passes the check and is formatted.
            if(gbCouponing.getDistanceMeters() >= 0 && Settings.getGbsettingsSectionsShowDistance(mSectionId)) {
                viewTVPlaceInfos.setText(Utils.getDistanceString(gbCouponing.getDistanceMeters()));
                viewTVPlaceInfos.setVisibility(View.VISIBLE);
            } else
                viewTVPlaceInfos.setVisibility(View.GONE);

            if(Utils.isStringNonNull(gbCouponing.getDescription())) {
                viewTVSubtitle.setText(gbCouponing.getDescription());
                viewTVSubtitle.setVisibility(View.VISIBLE);
            } else
                viewTVSubtitle.setVisibility(View.GONE);

            // The false flag is passed through unchanged; an empty result hides the infos view.
            String infos = gbCouponing.generateDetailInfos(false);
            if(Utils.isStringNonNull(infos)) {
                viewTVInfos.setText(infos);
                viewTVInfos.setVisibility(View.VISIBLE);
            } else
                viewTVInfos.setVisibility(View.GONE);

			if (Utils.isStringNonNull(gbCouponing.getEffectBackgroundImage())) {
				// Background stays hidden until the image has loaded
				viewBackgroundContainer.setVisibility(View.GONE);
				// The image view, the null argument and the three flags are passed to DataManager
				// as they are; only the listener's result decides whether the background becomes
				// visible.
				DataManager.instance().loadItemImage(gbCouponing.getEffectBackgroundImage(), viewBackgroundImageBg, null, true, true, false, new DataManager.OnLoadItemImageListener() {
					@Override
					public void onImageLoadedSuccess() {
						viewBackgroundContainer.setVisibility(View.VISIBLE);
					}

					@Override
					public void onImageLoadedFailed() {
						viewBackgroundContainer.setVisibility(View.GONE);
					}
				});
			} else {
				viewBackgroundContainer.setVisibility(View.GONE);
			}
			

            // Only PROMO_CODE mode shows the promo-code label; every other mode falls back to the
            // redeem label.
            switch (gbCouponing.getValidationProcessModeType()) {
                case PROMO_CODE:
                    viewBtnRedeem.setText(gbCouponing.getPromoCodeLabel());
                    break;

                default:
                    viewBtnRedeem.setText(gbCouponing.getRedeemButtonLabel());
                    break;
            }

            // Registering again on each refresh replaces the previous listener, so repeated
            // refreshes do not stack handlers.
            viewBtnRedeem.setOnClickListener(this);
            // The button appears only when the coupon is both valid to use and allowed to display
            // redeem.
            if(gbCouponing.isValidToUse() && gbCouponing.isValidDisplayredeem())
                viewBtnRedeem.setVisibility(View.VISIBLE);
            else
                viewBtnRedeem.setVisibility(View.GONE);

            // Requests a redraw of the scroll view after its content has changed.
            viewScrollViewContainer.invalidate();
            viewMainContainer.setVisibility(View.VISIBLE);
		} else {
			viewMainContainer.setVisibility(View.GONE);
		}
	}

    @Override
    public void onClick(View view) {
        // Only the redeem button's id is acted on; clicks from any other view are ignored.
        switch(view.getId()) {
            case R.id.btnCouponingDetailMinimalRedeemButton:
                onRedeemButtonClick();
                break;
        }
    }
}
