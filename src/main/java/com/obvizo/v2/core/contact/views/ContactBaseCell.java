/*
 * A vertical LinearLayout that inflates the contact_cell layout into itself and keeps references
 * to its title, icon and two dividers, which the setters style. Subclasses reach the title through
 * the protected field to colour it.
 */
package com.obvizo.v2.core.contact.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.windfinder.R;

/**
 * A contact link's row: icon and title, between optional top and bottom dividers.
 */
public class ContactBaseCell extends LinearLayout {
	protected final TextView mTitle;
	private final ImageView mIcon;
	private final View mTopDivider;
	private final View mBottomDivider;

	public ContactBaseCell(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Attaching to this cell puts the layout's views inside it, so the findViewById calls
		// below find them.
		LayoutInflater.from(context).inflate(R.layout.contact_cell, this, true);
		mTitle = (TextView) findViewById(R.id.contact_cell_title);
		mIcon = (ImageView) findViewById(R.id.contact_cell_icon);
		mTopDivider = findViewById(R.id.contact_cell_divider_top);
		mBottomDivider = findViewById(R.id.contact_cell_divider_bottom);
	}

	public void setIcon(Drawable icon) {
		mIcon.setImageDrawable(icon);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setTypeface(Typeface typeface) {
		mTitle.setTypeface(typeface);
	}

	public void setTextSize(int size) {
		// The size is in sp, TextView's default unit.
		mTitle.setTextSize(size);
	}

	public void setDividers(ContactClassicCell.DividerPosition position, int color) {
		mTopDivider.setBackgroundColor(color);
		mBottomDivider.setBackgroundColor(color);
		// BOTH or a null position shows both dividers, TOP shows only the top one and BOTTOM only
		// the bottom one.
		mTopDivider.setVisibility(position != ContactClassicCell.DividerPosition.BOTTOM ? VISIBLE : GONE);
		mBottomDivider.setVisibility(position != ContactClassicCell.DividerPosition.TOP ? VISIBLE : GONE);
	}
}
