package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurs what the activity's window shows, in plain Java.
 */
public class BlurBuilderV2 {
	/** The window is drawn at this fraction of its size before it is blurred. */
	private static final float SCALE = 0.25f;

	/** The window content blurred, or null when the context is no activity or has no size yet. */
	public static Bitmap getAppBackgroundBlurred(Context context, float radius) {
		if (!(context instanceof Activity)) {
			return null;
		}
		View window = ((Activity) context).getWindow().getDecorView();
		// Before layout the decor view has no size, and the check below returns null.
		int width = Math.round(window.getWidth() * SCALE);
		int height = Math.round(window.getHeight() * SCALE);
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The scale draws the whole window into the quarter-sized bitmap.
		canvas.scale(SCALE, SCALE);
		window.draw(canvas);
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The radius is given for the full-size window, so it is scaled too, and kept at least 1:
		// radius 10 gives 3.
		int r = Math.max(1, Math.round(radius * SCALE));
		pixels = boxBlur(pixels, width, height, r);
		// The first pass blurs rows and transposes; with width and height swapped, the second
		// blurs the columns and transposes back.
		pixels = boxBlur(pixels, height, width, r);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/** Averages each row over 2r+1 pixels and writes the result transposed. */
	private static int[] boxBlur(int[] in, int width, int height, int r) {
		int[] out = new int[in.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, red = 0, green = 0, blue = 0, n = 0;
				// The window is cut at the edges, so n counts only the pixels inside: with r 3, x
				// 0 averages 4.
				for (int i = Math.max(0, x - r); i <= Math.min(width - 1, x + r); i++, n++) {
					int c = in[y * width + i];
					// The unsigned shift keeps alpha from going negative.
					a += c >>> 24;
					red += (c >> 16) & 0xFF;
					green += (c >> 8) & 0xFF;
					blue += c & 0xFF;
				}
				out[x * height + y] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
			}
		}
		return out;
	}
}
