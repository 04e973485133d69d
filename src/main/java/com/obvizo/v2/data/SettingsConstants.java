package com.obvizo.v2.data;

/**
 * The values of the settings given as strings.
 */
public class SettingsConstants {

	/**
	 * Separator line styles; the CSS helper turns PLAIN, DASHED and POINT into solid, dashed and
	 * dotted.
	 */
	public enum SeparatorType {
		PLAIN, DASHED, POINT, NONE
	}

	public enum ButtonStyle {
		SQUARE_NORMAL, SQUARE_LIGHT, ROUNDED_NORMAL, ROUNDED_LIGHT, SQUARE_ROUNDED_NORMAL, SQUARE_ROUNDED_LIGHT
	}
}
