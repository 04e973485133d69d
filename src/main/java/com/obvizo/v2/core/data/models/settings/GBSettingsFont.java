/*
 * Holds a font setting. A chained Builder writes straight into one instance and build returns it;
 * after that, only the colour can change.
 */
package com.obvizo.v2.core.data.models.settings;

/**
 * A font setting: the font file's URL, its size in sp and its colour.
 */
public class GBSettingsFont {
	private String mUrl;
	private int mSize;
	private int mColor;

	/**
	 * Named like the class so callers write GBSettingsFont.Builder().url(...).build(). Each call
	 * starts a fresh font.
	 */
	public static Builder Builder() {
		return new Builder();
	}

	public String getUrl() {
		return mUrl;
	}

	public int getSize() {
		return mSize;
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public static class Builder {
		private final GBSettingsFont mFont = new GBSettingsFont();

		public Builder url(String url) {
			mFont.mUrl = url;
			return this;
		}

		public Builder size(int size) {
			mFont.mSize = size;
			return this;
		}

		public Builder color(int color) {
			mFont.mColor = color;
			return this;
		}

		/**
		 * Returns the same instance every time, so builder calls made after build still change
		 * that font.
		 */
		public GBSettingsFont build() {
			return mFont;
		}
	}
}
