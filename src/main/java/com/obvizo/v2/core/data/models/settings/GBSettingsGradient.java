/*
 * Turns a gradient setting into drawables. getShaderFactory builds a linear gradient through the
 * centre of whatever bounds it is sized to. The cornered drawable uses that factory directly,
 * while the plain variant is handed to UiUtils.
 */
package com.obvizo.v2.core.data.models.settings;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * A gradient setting: its colours, painted along the angle in degrees (0 from left to right, 90
 * from bottom to top), and whether it is enabled.
 */
public class GBSettingsGradient {
	private final boolean mEnabled;
	private final int mAngle;
	private int[] mColors;

	public GBSettingsGradient(boolean enabled, int angle, int[] colors) {
		mEnabled = enabled;
		mAngle = angle;
		mColors = colors;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public int[] getColors() {
		return mColors;
	}

	public void setColors(int[] colors) {
		mColors = colors;
	}

	public ShapeDrawable.ShaderFactory getShaderFactory() {
		// A single colour is doubled because LinearGradient needs at least two. The array is
		// copied so later changes to its contents don't reach factories already built.
		final int[] colors = mColors.length > 1 ? mColors.clone() : new int[]{mColors[0], mColors[0]};
		final double radians = Math.toRadians(mAngle);
		return new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				// The endpoints sit half the width and half the height from the centre along the
				// angle, and y is negated because screen y grows downward. For example, angle 90
				// on a 100x200 bound gives dx 0 and dy -100, so the gradient runs from (50,200) to
				// (50,0), bottom to top.
				float dx = (float) Math.cos(radians) * width / 2f;
				float dy = (float) -Math.sin(radians) * height / 2f;
				return new LinearGradient(width / 2f - dx, height / 2f - dy, width / 2f + dx, height / 2f + dy,
						colors, null, Shader.TileMode.CLAMP);
			}
		};
	}

	public Drawable generateDrawable() {
		return UiUtils.generateGradientBackground(this);
	}

	public Drawable generateDrawable(int cornerRadius) {
		PaintDrawable drawable = new PaintDrawable();
		drawable.setShaderFactory(getShaderFactory());
		drawable.setCornerRadius(cornerRadius);
		return drawable;
	}
}
