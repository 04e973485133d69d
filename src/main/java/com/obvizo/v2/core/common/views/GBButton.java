package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;

/**
 * A Button styled by the settings: font, gradient, and the app's button style.
 */
public class GBButton extends Button {

	public GBButton(Context context) {
		super(context);
	}

	public GBButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGBSettingsFont(GBSettingsFont font) {
		// Same rules as GBTextView: a null font changes nothing.
		GBTextView.applyFont(this, font);
	}

	public void setBackgroundGradient(GBSettingsGradient gradient) {
		// The gradient must be non-null.
		setBackground(gradient.generateDrawable());
	}

	/** The app's button style in the background colour (or gradient), with a pressed state. */
	public void styleButton(int backgroundColor, GBSettingsGradient gradient, int textColor) {
		// Replaces any background set by setBackgroundGradient; true adds the pressed state.
		setBackground(UiUtils.createStyledBackground(getContext(), backgroundColor, gradient, true));
		setTextColor(textColor);
	}
}
