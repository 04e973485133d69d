package com.obvizo.v2.core.contact.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.ImageUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.contact.views.ContactBaseCell;
import com.obvizo.v2.core.contact.views.ContactClassicCell;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

/**
 * Contact section displaying a logo, a title, a subtitle and a list of classic cells separated
 * by dividers, each of them opening its contact link on click.
 */
public class ContactListClassicFragment extends SimpleNavbarFragment {

	/** Default Constructor. */
	public ContactListClassicFragment() {
		super();
	}
	
	/**
	 * Constructs a new fragment for the given section.
	 *  
	 * @param sectionId the corresponding section ID.
	 */
	public ContactListClassicFragment(String sectionId) {
		super(sectionId, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// Gets the view to fill it with content
		View layout = inflater.inflate(R.layout.contact_fragment, getContentView(), true);
		
		// Compute and set all the margins
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
		// The navbar height is added to the top padding so the content starts below the navbar
		// instead of under it.
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + NavbarUtils.getNavbarHeight(mSectionId);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
		layout.setPadding(marginLeft, marginTop, marginRight, marginBottom);
		
		// Get settings for the title style
		Typeface titleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId));
		int titleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
		int titleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
		// Get settings for the subtitle style
		Typeface subtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId));
		int subtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId);
		int subtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);
		
		// Set background
		int listBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
		listBackgroundColor = UiUtils.addOpacity(listBackgroundColor, opacity);

		ScrollView contactScrollView = (ScrollView) v.findViewById(R.id.contact_scroll_container);
		contactScrollView.setBackgroundColor(listBackgroundColor);
		
		// Set the border color
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
		v.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);
		
		// Set the divider color
		int dividerColor = Settings.getGbsettingsSectionsTemplatetokenSeparatorcolor(mSectionId, "typelist");
		
		// Show and set logo
		Bitmap logo = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsLogoImageurl(mSectionId));
		// When no logo bitmap is available, the app icon is used so the rounding below always has
		// a bitmap to work on.
		if (logo == null)
			logo = GBApplication.getAppIcon();
		float cornerRadiusFactor = Settings.getGbsettingsSectionLogoCornerRadius(mSectionId);
		// The radius scales with the logo width, so a factor of 0.25 on a 200 px wide logo gives a
		// 50 px radius.
		int cornerRadius = (int) (logo.getWidth() * cornerRadiusFactor);
		logo = ImageUtils.getRoundedCornerBitmap(logo, cornerRadius);
		ImageView logoView = (ImageView) layout.findViewById(R.id.contact_icon);
		// The rounded logo is computed even when hidden; hiding only sets the view to GONE so it
		// takes no space.
		if (Settings.getGbsettingsSectionShowLogo(mSectionId)) {
			logoView.setImageBitmap(logo);
		} else {
			logoView.setVisibility(View.GONE);
		}

		// Set texts in the style
		String title = Settings.getGbsettingsSectionsContenttitle(mSectionId);
		TextView titleView = (TextView) layout.findViewById(R.id.contact_title);
		titleView.setTextSize(titleSize);
		titleView.setTypeface(titleTypeface);
		titleView.setTextColor(titleColor);
		titleView.setText(title);
		
		String subtitle = Settings.getGbsettingsSectionsContentsubtitle(mSectionId);
		TextView subTitleView = (TextView) layout.findViewById(R.id.contact_subtitle);
		subTitleView.setTextSize(subtitleSize);
		subTitleView.setTypeface(subtitleTypeface);
		subTitleView.setTextColor(subtitleColor);
		subTitleView.setText(subtitle);
		
		// Add all the buttons
		LinearLayout buttonLayout = (LinearLayout) layout.findViewById(R.id.contact_buttons_container);
		for (int buttonIndex = 0; buttonIndex < Settings.getGbsettingsSectionsLinksCount(mSectionId); buttonIndex++) {
			
			// Compute divider position
			ContactClassicCell.DividerPosition dividerPosition;
			// Only the last cell gets dividers on both sides; every other cell gets a top divider
			// only, so adjacent cells never draw two lines between them. With three links, cells 0
			// and 1 get TOP and cell 2 gets BOTH.
			if (buttonIndex == Settings.getGbsettingsSectionsLinksCount(mSectionId) - 1)
				dividerPosition = ContactClassicCell.DividerPosition.BOTH;
			else
				dividerPosition = ContactClassicCell.DividerPosition.TOP;
			
			// Create and add cell
			ContactBaseCell button = createButton(mSectionId, buttonIndex);
			// Dividers are set after the cell is built, because createButton does not know where
			// the cell sits in the list.
			button.setDividers(dividerPosition, dividerColor);
			buttonLayout.addView(button);
		}
		
		return v;
	}
	
	/**
	 * Creates and returns a new Contact Button cell depending on a given button index.
	 * 
	 * @param sectionId the associated section ID.
	 * @param buttonIndex the button index.
	 */
	protected ContactBaseCell createButton(String sectionId, final int buttonIndex) {
		// Set the cell background color
		ContactClassicCell button = new ContactClassicCell(getActivity());
		int backgroundColor = Settings.getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(sectionId, "typelist", buttonIndex);
		// The same color is passed for both background arguments, so the border width resource
		// gives a border that matches the cell fill.
		button.setBackgroundColor(backgroundColor, backgroundColor, R.dimen.contacts_button_border_width);

		// Set the typeface to use if necessary
		Typeface typeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontUrl(mSectionId, "typelist", buttonIndex));
		button.setTypeface(typeface);

		// Set icon image and color if necessary
		Bitmap baseIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsLinksIconImageurl(mSectionId, buttonIndex));
		int iconColor = Settings.getGbsettingsSectionsTemplatetokenButtonsIconcolor(mSectionId, "typelist", buttonIndex);
		// The icon is tinted with its configured color before being wrapped; unlike the button
		// layout, no button style overrides it here.
		BitmapDrawable icon = new BitmapDrawable(GBApplication.getAppResources(), UiUtils.createColoredBitmap(baseIcon, iconColor));
		button.setIcon(icon);
		
		// Set title color and size
		int textColor = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontColor(mSectionId, "typelist", buttonIndex);
		button.setTextColor(textColor);
		int textSize = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontSize(mSectionId, "typelist", buttonIndex);
		// A configured size of 0 is treated as unset and replaced by 16.
		if (textSize == 0) 
			textSize = 16;
		button.setTextSize(textSize);

		// Set button title
		String buttonTitle = Settings.getGbsettingsSectionsLinksTitle(mSectionId, buttonIndex);
		button.setTitle(buttonTitle);

		// Manage button link click
		final String buttonLink = Settings.getGbsettingsSectionsLinksLink(mSectionId, buttonIndex);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getActivity() is read at click time, not at build time, so the handler uses the
				// activity the fragment is attached to then.
				GBLinksManager.instance().manageContactLink(getActivity(), buttonLink);
			}
		});
		
		return button;
	}
}
