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
import com.obvizo.v2.core.contact.views.ContactButtonCell;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.windfinder.R;

/**
 * Contact section displaying a logo, a title, a subtitle and a list of styled buttons,
 * each of them opening its contact link on click.
 */
public class ContactListButtonFragment extends SimpleNavbarFragment {

	/** A typeface used for title style. */
	private Typeface mTitleTypeface;
	/** The color to use in the title style. */
	private int mTitleColor;
	/** The size to use in the title style. */
	private int mTitleSize;
	
	/** A typeface used for subtitle style. */
	private Typeface mSubtitleTypeface;
	/** The color to use in the subtitle style. */
	private int mSubtitleColor;
	/** The size to use in the subtitle style. */
	private int mSubtitleSize;

	/** Default Constructor. */
	public ContactListButtonFragment() {
		super();
	}
	
	/**
	 * Constructs a new fragment for the given section.
	 *  
	 * @param sectionId the corresponding section ID.
	 */
	public ContactListButtonFragment(String sectionId) {
		// The section ID is passed up together with -1 as the second argument.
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
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
		// Get settings for the subtitle style
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);
		
		// Set background
		int listBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
		listBackgroundColor = UiUtils.addOpacity(listBackgroundColor, opacity);

		// The scroll container and the border views are looked up in the view from the superclass,
		// while the logo, texts and buttons come from the inflated content layout.
		ScrollView contactScrollView = (ScrollView) v.findViewById(R.id.contact_scroll_container);
		contactScrollView.setBackgroundColor(listBackgroundColor);
		
		// Set the border color
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
		v.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);
		
		// Show and set logo
		Bitmap logo = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsLogoImageurl(mSectionId));
		// When no logo bitmap is available, the app icon is used so the rounding below always has
		// a bitmap to work on.
		if (logo == null)
			logo = GBApplication.getAppIcon();
		float cornerRadiusFactor = Settings.getGbsettingsSectionLogoCornerRadius(mSectionId);
		// The radius scales with the logo width, so a factor of 0.5 on a 120 px wide logo gives a
		// 60 px radius; a factor of 0 leaves square corners.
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
		titleView.setTextSize(mTitleSize);
		titleView.setTypeface(mTitleTypeface);
		titleView.setTextColor(mTitleColor);
		titleView.setText(title);
		
		String subtitle = Settings.getGbsettingsSectionsContentsubtitle(mSectionId);
		TextView subTitleView = (TextView) layout.findViewById(R.id.contact_subtitle);
		subTitleView.setTextSize(mSubtitleSize);
		subTitleView.setTypeface(mSubtitleTypeface);
		subTitleView.setTextColor(mSubtitleColor);
		subTitleView.setText(subtitle);
		
		// Add all the buttons
		LinearLayout buttonLayout = (LinearLayout) layout.findViewById(R.id.contact_buttons_container);
		// The link count is read again on every pass; it sets how many buttons are added, and zero
		// leaves the container empty.
		for (int buttonIndex = 0; buttonIndex < Settings.getGbsettingsSectionsLinksCount(mSectionId); buttonIndex++) {
			
			// Create and add cell
			ContactBaseCell button = createButton(mSectionId, buttonIndex);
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
	private ContactBaseCell createButton(String sectionId, final int buttonIndex) {
		// Set the cell background color and text color
		ContactButtonCell button = new ContactButtonCell(getActivity());
		// Button style values are read with the "typebutton" template token, while the classic
		// list reads "typelist".
		int backgroundColor = Settings.getGbsettingsSectionsTemplatetokenButtonsCellbackgroundcolor(mSectionId, "typebutton", buttonIndex);
		int textColor = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontColor(mSectionId, "typebutton", buttonIndex);
		button.setStyledBackground(backgroundColor, null, textColor);

		// Set the typeface to use if necessary
		Typeface typeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontUrl(mSectionId, "typebutton", buttonIndex));
		button.setTypeface(typeface);
		int textSize = Settings.getGbsettingsSectionsTemplatetokenButtonsTextfontSize(mSectionId, "typebutton", buttonIndex);
		// A configured size of 0 is treated as unset and replaced by 16.
		if (textSize == 0) 
			textSize = 16;
		button.setTextSize(textSize);

		// Set icon image and color if necessary
		Bitmap baseIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsLinksIconImageurl(sectionId, buttonIndex));
		int iconColor = Settings.getGbsettingsSectionsTemplatetokenButtonsIconcolor(sectionId, "typebutton", buttonIndex);
		SettingsConstants.ButtonStyle buttonStyle = Settings.getGbsettingsButtonstyle();
		
		// With the three light button styles the icon takes the cell background color instead of
		// its configured icon color.
		if((buttonStyle == SettingsConstants.ButtonStyle.SQUARE_LIGHT) || (buttonStyle == SettingsConstants.ButtonStyle.ROUNDED_LIGHT) ||(buttonStyle == SettingsConstants.ButtonStyle.SQUARE_ROUNDED_LIGHT))
			iconColor = backgroundColor;
		// The icon is tinted before being wrapped, so the drawable shows the chosen color rather
		// than the raw settings bitmap.
		BitmapDrawable icon = new BitmapDrawable(GBApplication.getAppResources(), UiUtils.createColoredBitmap(baseIcon, iconColor));
		button.setIcon(icon);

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
