/*
 * A contact cell styled as a button. It gives itself full-width layout params with an 8 dp top
 * margin, and takes its background and title colour from the shared styled-background helper.
 */
package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;

/**
 * A contact link drawn as a button in the app's button style.
 */
public class ContactButtonCell extends ContactBaseCell {

	public ContactButtonCell(Context context) {
		super(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = UiUtils.convertDpToPixel(8, context);
		// These params apply when the cell is added to a LinearLayout; an addView call with other
		// params replaces them.
		setLayoutParams(params);
	}

	public void setStyledBackground(int backgroundColor, GBSettingsGradient gradient, int textColor) {
		setBackground(UiUtils.createStyledBackground(getContext(), backgroundColor, gradient, true));
		mTitle.setTextColor(textColor);
	}
}
