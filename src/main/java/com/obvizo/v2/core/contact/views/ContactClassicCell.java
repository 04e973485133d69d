package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * A contact link drawn as a list row.
 */
public class ContactClassicCell extends ContactBaseCell {

	public enum DividerPosition {
		TOP, BOTTOM, BOTH
	}

	public ContactClassicCell(Context context) {
		super(context);
	}

	/** A fill with a border of the given colour, as wide as the dimen resource. */
	public void setBackgroundColor(int fillColor, int borderColor, int borderWidthDimenRes) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(fillColor);
		// The width is a dimen resource id, not pixels.
		background.setStroke(getResources().getDimensionPixelSize(borderWidthDimenRes), borderColor);
		setBackground(background);
	}

	public void setTextColor(int color) {
		mTitle.setTextColor(color);
	}
}
