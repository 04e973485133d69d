package com.obvizo.v2.core.widgets.common.header.views;

import android.content.Context;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * A widget's title header.
 */
public class WHeaderCell extends GBTextView {

	public WHeaderCell(Context context) {
		super(context);
		int padding = UiUtils.convertDpToPixel(12, context);
		// The bottom padding is half the rest: 12 dp on three sides, 6 dp under the title.
		setPadding(padding, padding, padding, padding / 2);
	}

	/** Shows the title in the font; no title, no header. */
	public void setHeader(String title, GBSettingsFont font) {
		setText(title);
		setGBSettingsFont(font);
		// title must not be null; an empty one hides the header.
		setVisibility(title.isEmpty() ? GONE : VISIBLE);
	}
}
