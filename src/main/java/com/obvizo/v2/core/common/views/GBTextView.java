package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * A TextView styled by a font setting.
 */
public class GBTextView extends TextView {

	public GBTextView(Context context) {
		super(context);
	}

	public GBTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Applies the font's typeface, size and colour; a null font leaves the view as it is. */
	public void setGBSettingsFont(GBSettingsFont font) {
		applyFont(this, font);
	}

	/**
	 * Package-private so GBButton can share it, as a Button is a TextView.
	 */
	static void applyFont(TextView view, GBSettingsFont font) {
		if (font != null) {
			Typeface typeface = DataManager.instance().getTypeface(font.getUrl());
			// An unreadable font keeps the current typeface.
			if (typeface != null) {
				view.setTypeface(typeface);
			}
			// A size of 0 or less keeps the current size; setTextSize takes sp. The colour is
			// always applied.
			if (font.getSize() > 0) {
				view.setTextSize(font.getSize());
			}
			view.setTextColor(font.getColor());
		}
	}
}
