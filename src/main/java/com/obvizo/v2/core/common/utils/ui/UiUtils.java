package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.media.ExifInterface;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.windfinder.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

public class UiUtils {
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int screenHeightMinusStatusBar = 0;
	private static int statusBarHeight = 0;
	private static final String TAG = UiUtils.class.getSimpleName();

	public UiUtils() {
	}

	/**
	 * Builds a horizontal line drawable for list separators. The dash and gap lengths are 2 dp for
	 * DASHED and 1 dp for POINT; any other type leaves the line without a stroke.
	 */
	public static Drawable getListSeparator(Context context, SettingsConstants.SeparatorType type,
			int color) {
		GradientDrawable shapeDrawable = new GradientDrawable();
		shapeDrawable.setShape(GradientDrawable.LINE);
		int solidStrokeWidth;
		// The stroke is 1 px from API 21 and 0 px below it.
		if (Utils.hasLollipop_API21()) {
			solidStrokeWidth = 1;
		} else {
			solidStrokeWidth = 0;
		}
		switch (type) {
		case PLAIN:
			shapeDrawable.setStroke(solidStrokeWidth, color);
			break;

		case DASHED:
			shapeDrawable.setStroke(solidStrokeWidth, color, convertDpToPixel(2, context),
					convertDpToPixel(2, context));
			break;

		case POINT:
			shapeDrawable.setStroke(solidStrokeWidth, color, convertDpToPixel(1, context),
					convertDpToPixel(1, context));
			break;

		default:
			break;
		}

		return shapeDrawable;

	}

	public static int convertDpToPixel(float dp) {
		return convertDpToPixel(dp, GBApplication.getAppContext());
	}

	public static int convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by densityDpi / 160 and rounds up, so any positive dp gives at least 1 px.
		// Example: 1.5 dp at 240 dpi is 2.25, returned as 3.
		float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
		return (int) Math.ceil(px);
	}

	public static float convertPixelsToDp(float px) {
		return convertPixelsToDp(px, GBApplication.getAppContext());
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Inverse of the dp conversion without rounding, so a round trip through both methods can
		// differ by up to one pixel's worth of dp.
		float dp = px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
		return dp;
	}

	/* Convert a color int to a css rgba string */
	public static String colorForCss(int color) {
		// The alpha channel is written as a 0..1 float, as CSS rgba expects; for example
		// 0x80FF0000 becomes "rgba(255,0,0,0.5019608)".
		return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + ","
				+ (Color.alpha(color) / 255.f) + ")";
	}

	/**
	 * Replaces the alpha channel with opacity * 255, truncated; 0.4 gives alpha 102. Only fully
	 * transparent 0x00000000 is returned unchanged; a transparent non-black color is given the new
	 * alpha.
	 */
	public static int addOpacity(int color, float opacity) {
		return color != Color.TRANSPARENT ? Color.argb((int) (255.f * opacity), Color.red(color),
				Color.green(color), Color.blue(color)) : color;
	}

	/**
	 * Returns a new drawable whose bitmap is redrawn with the given alpha; null for a null
	 * drawable or one with no positive intrinsic size.
	 */
	public static BitmapDrawable addOpacity(BitmapDrawable bitmapDrawable, float opacity) {
		BitmapDrawable res = null;
		if ((bitmapDrawable != null) && (bitmapDrawable.getIntrinsicWidth() > 0)
				&& (bitmapDrawable.getIntrinsicHeight() > 0)) {
			Bitmap initialBitmap = bitmapDrawable.getBitmap();
			Bitmap alphaBitmap = Bitmap.createBitmap(bitmapDrawable.getIntrinsicWidth(),
					bitmapDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(alphaBitmap);
			Paint paint = new Paint();
			paint.setAlpha((int) (255 * opacity));
			canvas.drawBitmap(initialBitmap, 0, 0, paint);
			res = new BitmapDrawable(GBApplication.getAppResources(), alphaBitmap);
		}
		return res;
	}

	/**
	 * For a TransitionDrawable the second layer is returned when it is a BitmapDrawable. Plain
	 * BitmapDrawables return their own bitmap, not a copy. Other drawables are rendered at
	 * intrinsic size, and those without a positive size give null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof TransitionDrawable && ((TransitionDrawable) drawable).getDrawable(1) instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) ((TransitionDrawable) drawable)
					.getDrawable(1)).getBitmap();
		} else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			bitmap = Bitmap
					.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Changes the bounds of the caller's drawable as a side effect.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}



	/* Get the type of border */
	public static String borderTypeForCss(SettingsConstants.SeparatorType type) {
		// DASHED and POINT map to their CSS names; every other type is "solid".
		switch (type) {
		case DASHED:
			return "dashed";
		case POINT:
			return "dotted";
		default:
		case PLAIN:
			return "solid";
		}
	}


	/**
	 * Get device screen dimensions
	 * 
	 * @param context
	 */
	public static Point getScreenDimensions(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	/**
	 * Get device screen width
	 * 
	 * @param context
	 */
    public static int getScreenWidth(Context context)
    {
    	try {
		    if (screenWidth == 0) {
		        screenWidth = getScreenDimensions(context).x;
		    }
        } catch (Exception e){
    		GBLog.e(TAG, e.getMessage(), e); 		
    	}
        return screenWidth;
    }

    /**
     * Get device screen height
     * 
     * @param context
     */
    public static int getScreenHeight(Context context) {
    	try {
	        if (screenHeight == 0) {
	            screenHeight = getScreenDimensions(context).y;
	        }
        } catch (Exception e){
    		GBLog.e(TAG, e.getMessage(), e);    		
    	}
        return screenHeight;
    }

	/**
	 * Get device screen height minus statusbar height.<br>
	 * Can withdraw the navbar height or the collapsed navbar height if needed.<br>
	 * Withdrawn navbar height only if withNavbarExpanded is true OR withNavbarCollapsed is true otherwise return full
	 * screen dimension minus statusbar height.
	 * 
	 * @param context
	 * @param withNavbarExpanded
	 * @param withNavbarCollapsed
	 * @param idSection
	 */
	public static int getScreenDimensionsMinusStatusBarHeight(Context context, boolean withNavbarExpanded,
			boolean withNavbarCollapsed, String idSection) {
		// The cached value includes no navbar; the navbar heights are subtracted on each call. An
		// expanded navbar takes precedence when both flags are true.
		if (screenHeightMinusStatusBar == 0) {
			// Looks up the platform dimen by name. When it is missing, 0 is used here, whereas
			// getStatusBarHeight falls back to an app dimen.
			int statusBarRes = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			int statusBarHeight = 0;
			if (statusBarRes > 0) {
				statusBarHeight = context.getResources().getDimensionPixelSize(statusBarRes);
			}
			screenHeightMinusStatusBar = getScreenHeight(context) - statusBarHeight;
		}
		return withNavbarExpanded ? screenHeightMinusStatusBar - NavbarUtils.getNavbarHeight(idSection)
				: withNavbarCollapsed ? screenHeightMinusStatusBar - NavbarUtils.getCollapsedNavbarHeight(idSection)
						: screenHeightMinusStatusBar;
	}

	/**
	 * Get statusbar height
	 * 
	 * @param context
	 */
	public static int getStatusBarHeight(Context context) {
		// Cached after the first lookup. A lookup that yields 0 is retried on the next call.
		if (statusBarHeight == 0) {
			int statusBarRes = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (statusBarRes > 0) {
				statusBarHeight = context.getResources().getDimensionPixelSize(statusBarRes);
			} else {
				statusBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.statusbar_height);
			}
		}
		return statusBarHeight;
	}

	public static class NinePatchChunk {
		public Rect mPaddings = new Rect();
		public int[] mDivX;
		public int[] mDivY;
		public int[] mColor;

		/**
		 * Fills the whole array from the buffer in order; throws BufferUnderflowException if the
		 * buffer holds fewer ints than the array length.
		 */
		static void readIntArray(int[] data, ByteBuffer buffer) {
			for (int i = 0, n = data.length; i < n; ++i)
				data[i] = buffer.getInt();
		}

		/**
		 * Rejects zero and odd lengths; for example 4 passes, while 0 and 5 throw.
		 */
		static void checkDivCount(int length) {
			if (length == 0 || (length & 0x01) != 0) {
				throw new RuntimeException("invalid nine-patch: " + length);
			}
		}
	}

	/**
	 * Parses a serialized nine-patch chunk in native byte order. Layout read here: one flag byte,
	 * three count bytes (x divs, y divs, colors), two skipped ints, four padding ints (left,
	 * right, top, bottom), one more skipped int, then the x divs, y divs and colors as ints. A
	 * zero flag byte returns null.
	 */
	public static NinePatchChunk deserialize(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
		byte wasSerialized = buffer.get();
		if (wasSerialized == 0)
			return null;
		NinePatchChunk chunk = new NinePatchChunk();
		chunk.mDivX = new int[buffer.get()];
		chunk.mDivY = new int[buffer.get()];
		// The counts are signed bytes from the buffer, so a count byte of 128 or more becomes
		// negative and the array allocation throws.
		chunk.mColor = new int[buffer.get()];
		// Div counts must be non-zero and even, since divs come in start/end pairs; a count such
		// as 0 or 3 throws a RuntimeException before any padding is read.
		NinePatchChunk.checkDivCount(chunk.mDivX.length);
		NinePatchChunk.checkDivCount(chunk.mDivY.length);
		buffer.getInt();
		buffer.getInt();
		chunk.mPaddings.left = buffer.getInt();
		chunk.mPaddings.right = buffer.getInt();
		chunk.mPaddings.top = buffer.getInt();
		chunk.mPaddings.bottom = buffer.getInt();
		buffer.getInt(); // skip
        NinePatchChunk.readIntArray(chunk.mDivX, buffer);
		NinePatchChunk.readIntArray(chunk.mDivY, buffer);
		NinePatchChunk.readIntArray(chunk.mColor, buffer);
		return chunk;
	}

	/**
	 * Tints a nine-patch bitmap with SRC_IN so only its opaque pixels take the color, keeping the
	 * chunk's stretch regions and paddings. A bitmap without a valid chunk falls back to a flat
	 * ColorDrawable of the color.
	 */
	public static Drawable getNinePatchColored(Bitmap ninePatch, int color) {
		Drawable result;
		byte[] chunk = ninePatch.getNinePatchChunk();
		if (NinePatch.isNinePatchChunk(chunk)) {
			// The deserialized chunk is only used for its padding rect; the raw chunk bytes are
			// passed to the drawable unchanged.
			NinePatchChunk chk = deserialize(chunk);
			NinePatchDrawable drawable = new NinePatchDrawable(GBApplication.getAppResources(), ninePatch,
					ninePatch.getNinePatchChunk(), chk.mPaddings, null);
			drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
			result = drawable;
		} else {
			result = new ColorDrawable(color);
		}
		return result;
	}

	/**
	 * Draws from, then draws the texture scaled to dest with SRC_IN, so the texture shows only
	 * where from has opaque pixels. Any failure, such as a null input or an empty dest, is logged
	 * and gives null.
	 */
	public static Bitmap createTexturedBitmap(Bitmap from, Bitmap texture, Rect dest) {
		Bitmap res = null;
		try {
			res = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(res);
			Paint paint = new Paint();
			canvas.drawBitmap(from, 0, 0, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			Bitmap newBitmap = Bitmap.createScaledBitmap(texture, dest.width(), dest.height(), false);
			canvas.drawBitmap(newBitmap, null, dest, paint);
		} catch (Exception e) {
			GBLog.w(TAG, "Impossible to textured bitmap " + e.getMessage());
			res = null;
		}
		return res;
	}

	/**
	 * A null from gives null without calling the public overload.
	 */
	private static Bitmap createTexturedBitmap(Bitmap from, Bitmap texture) {
		Rect dest = null;
		if (from != null) {
			dest = new Rect(0, 0, from.getWidth(), from.getHeight());

		}
		return from != null ? createTexturedBitmap(from, texture, dest) : null;
	}

	/**
	 * Any failure is logged and gives null rather than throwing.
	 */
	private static Bitmap createColoredBitmap(Bitmap from, int color, PorterDuff.Mode mode) {
		Bitmap res = null;
		try {
			res = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(res);
			Paint paint = new Paint();
			paint.setColorFilter(new PorterDuffColorFilter(color, mode));
			canvas.drawBitmap(from, 0, 0, paint);
		} catch (Exception e) {
			GBLog.w(TAG, "Impossible to colored bitmap " + e.getMessage());
			res = null;
		}
		return res;
	}

	/**
	 * Adds a transparent border on each side equal to the given fraction of that dimension.
	 * Example: 100x50 at 0.1 becomes 120x60, with the image drawn at (10, 5).
	 */
	public static Bitmap createBitmapWithMargins(Bitmap from, float percentageMargin) {
		Bitmap res = null;
		try {
			int leftMargin = (int)(from.getWidth() * percentageMargin);
			int topMargin = (int)(from.getHeight() * percentageMargin);
			res = Bitmap.createBitmap(from.getWidth() + (leftMargin*2), from.getHeight() + (topMargin*2), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(res);
			Paint paint = new Paint();
			canvas.drawBitmap(from, leftMargin, topMargin, paint);
		} catch (Exception e) {
			GBLog.w(TAG, "Impossible to colored bitmap " + e.getMessage());
			res = null;
		}
		return res;
	}

	/**
	 * Fill a Bitmap with a color at the pixels level
	 *
	 * @param from
	 * 			the bitmap to modify
	 * @param color
	 * 			the color to use to fill the from bitmap bitmap
	 * @return
	 * 		return a Color Bitmap
	 */
	public static Bitmap createColoredBitmap(Bitmap from, int color) {
		return createColoredBitmap(from, color, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Fill a Bitmap with a black alpha color at the pixels level to generate a pressed bitmap
	 *
	 * @param from
	 *            the bitmap to modify
	 * @return
	 * 		return a pressed version of Bitmap from
	 */
	public static Bitmap createPressedBitmap(Bitmap from) {
		// SRC_ATOP darkens only the pixels that are already visible, so transparent areas stay
		// transparent.
		return createColoredBitmap(from, Color.argb(100,0,0,0), PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Fill a Bitmap with a white alpha color at the pixels level to generate a disabled bitmap
	 *
	 * @param from
	 *            the bitmap to modify
	 * @return
	 * 		return a disabled version of Bitmap from
	 */
	public static Bitmap createDisabledBitmap(Bitmap from) {
		// Returns null when from is null, since the failure is caught inside createColoredBitmap.
		return createColoredBitmap(from, Color.argb(50,255,255,255), PorterDuff.Mode.MULTIPLY);
	}

	public static Bitmap createTexturedOrColoredBitmap(Bitmap from, Bitmap texture, int color) {
		return texture != null ? createTexturedBitmap(from, texture) : createColoredBitmap(from, color);
	}

	/**
	 * Opacity is taken modulo 256 through the 0xFF mask. DST_IN scales each pixel's existing alpha
	 * by opacity / 255 on a mutable ARGB_8888 copy, leaving the input bitmap unchanged.
	 */
	public static Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
		Bitmap mutableBitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (bitmap != null) {
			Canvas canvas = new Canvas(mutableBitmap);
			int colour = (opacity & 0xFF) << 24;
			canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
		}
		return mutableBitmap;
	}

	/**
	 * Removed the selector and the dividers of a listView
	 */
	public static void reinitListView(ListView listView) {
		// An empty StateListDrawable is used as the selector so no highlight is drawn on press.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setClipToPadding(false);
		listView.setDivider(null);
		listView.setFadingEdgeLength(0);
		listView.setSelector(new StateListDrawable());
	}

    /**
     * Removed the fading edge from the RecyclerView
     */
    public static void reinitRecyclerView(RecyclerView recyclerView) {
        recyclerView.setClipToPadding(false);
        recyclerView.setFadingEdgeLength(0);
	}

	/**
	 * Generate the color which will be used as Pressed color of the background Drawable
	 *
	 * @param pColor
	 *            the TransparentColor of the button
	 * @return
	 * 			return the darkerColor to use as pressed state color
	 */
	public static int getDarkenColor(int pColor) {
		// Value (HSV V) is scaled to 70%, and the result is fully opaque whatever the input alpha
		// is. Only the exact int 0 is returned as 0.
		int darkenColor = 0;
		if (pColor != 0) {
			float[] hsv = new float[3];
			Color.colorToHSV(pColor, hsv);
			hsv[2] *= 0.7f;
			darkenColor = Color.HSVToColor(hsv);
		}
		return darkenColor;
	}

	/**
	 * Generate a GradientDrawable Oval filled with the given color
	 * This Drawable can be used as background of some View by using the setBackground
	 *
	 * @param pTransparentColor
	 *            the TransparentColor of the button
     * @return
     * 			  return a oval background GradientDrawable
	 */
	public static GradientDrawable createOvalBackground(int pTransparentColor) {
		GradientDrawable ovalBackground = new GradientDrawable();
		ovalBackground.setShape(GradientDrawable.OVAL);
		ovalBackground.setColor(pTransparentColor);
		return ovalBackground;
	}

    /**
     * Generate a GradientDrawable Oval filled with the given color and with an optional 1dp border
     * This Drawable can be used as background of some View by using the setBackground
     *
     * @param pContext
     * 			the context
     *
     * @param pTransparentColor
     *            the TransparentColor of the button
     *
     * @param pBorderColor
     * 			  the border color, no border is drawn if 0
     * @return
     * 			  return a oval background GradientDrawable
     */
	public static GradientDrawable createOvalBackground(Context pContext, int pTransparentColor, int pBorderColor) {
		GradientDrawable ovalBackground = new GradientDrawable();
		ovalBackground.setShape(GradientDrawable.OVAL);
		ovalBackground.setColor(pTransparentColor);
		if (pBorderColor != 0) {
			ovalBackground.setStroke(convertDpToPixel(1, pContext), pBorderColor);
		}
		return ovalBackground;
	}

	/**
	 * Generate a GradientDrawable Rectangle with a 1dp border and optionally rounded corners
	 * This Drawable can be used as background of some View by using the setBackground
	 *
	 * @param pContext
	 *            the context
	 *
	 * @param pTransparentColor
	 *            the TransparentColor of the button
	 *
	 * @param pBorderColor
	 *            the border color of the background
	 * @param pIsRounded
	 * 			  a boolean indicating if the corner of the Drawable have to be rounded
	 * @return
	 * 			  return a rectangle background GradientDrawable
	 */
	public static GradientDrawable createRoundedBackground(Context pContext, int pTransparentColor, int pBorderColor, boolean pIsRounded) {
		GradientDrawable fieldBackgroundDrawable = new GradientDrawable();
		fieldBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
		if (pIsRounded) {
			fieldBackgroundDrawable.setCornerRadius(convertDpToPixel(3, pContext));
		}
		// The border is always drawn here, even when pBorderColor is 0.
		fieldBackgroundDrawable.setStroke(convertDpToPixel(1, pContext), pBorderColor);
		fieldBackgroundDrawable.setColor(pTransparentColor);
		return fieldBackgroundDrawable;
	}

	/**
	 * Generate a GradientDrawable rectangle with corners used as background of a button
	 * This Drawable can be use as background of some View by using the
	 * setBackground
	 *
	 * @param pTransparentColor
	 *            the TransparentColor of the button
	 * @param pCornerRadius
	 * 			  the radius of the corner, the shape of the rectangle will be automatically rounded by
	 * 			  providing a value diff than 0
	 * @return
	 * 			  return a rectangle background GradientDrawable
	 */
	public static GradientDrawable createRectangleBackground(int pTransparentColor, int pCornerRadius) {
		GradientDrawable rectangleBackground = new GradientDrawable();
		rectangleBackground.setShape(GradientDrawable.RECTANGLE);
		rectangleBackground.setColor(pTransparentColor);
		rectangleBackground.setCornerRadius(pCornerRadius);
		return rectangleBackground;
	}

	/**
	 * Add the pressed state to a Drawable to be used as background for a the View
	 *
	 * @param pTransparentColor
	 *            the TransparentColor of the button
	 * @param pIsRounded
	 * 			  a boolean indicating if the corner of the Drawable have to be rounded
	 * @return
	 * 			  return a shapeDrawable with different color value (normal color and pressed color)
	 */
	public static StateListDrawable createButtonBackgroundWithPressedState(int pTransparentColor, boolean pIsRounded) {
		GradientDrawable pressedStatedBackgroundDrawable = new GradientDrawable();
		pressedStatedBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
		if (pIsRounded) {
			pressedStatedBackgroundDrawable.setCornerRadius(convertDpToPixel(3));
		}
		pressedStatedBackgroundDrawable.setColor(getDarkenColor(pTransparentColor));

		GradientDrawable fieldBackgroundDrawable = new GradientDrawable();
		fieldBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
		if (pIsRounded) {
			fieldBackgroundDrawable.setCornerRadius(convertDpToPixel(3));
		}
		fieldBackgroundDrawable.setColor(pTransparentColor);

		// A StateListDrawable picks the first matching entry, so the pressed state must be added
		// before the catch-all empty state.
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.setExitFadeDuration(100);
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedStatedBackgroundDrawable);
		stateDrawable.addState(new int[]{}, fieldBackgroundDrawable);
		return stateDrawable;
	}

	/**
	 * A 1 dp border of the given color on a transparent fill.
	 */
	public static Drawable generateBackgroundBorder(Context context, int color) {
		GradientDrawable borderBG = new GradientDrawable();
		borderBG.setColor(Color.TRANSPARENT);
		borderBG.setStroke(convertDpToPixel(1, context), color);
		return borderBG;
	}

    public static boolean useImages3x(){
        float density = GBApplication.getAppContext().getResources().getDisplayMetrics().density;
        // A density of 2.6 or more, which includes xxhdpi (3.0), selects 3x images.
        return density >= 2.6f;
    }

	// Build bitmap from image provided and apply circle mask to it
	public static Bitmap getCircleBitmap(Bitmap sourceBitmap) {
		// Masks the image with a centered circle whose diameter is the shorter side, then crops
		// the centered square. Example: 200x100 gives a 100x100 result with xOffset 50.
		int squareBitmapWidth = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());

		// Save offsets to retrieve square in the middle later
		int xOffset = 0;
		int yOffset = 0;
		if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
			xOffset = (sourceBitmap.getWidth() - sourceBitmap.getHeight()) / 2;
		} else {
			yOffset = (sourceBitmap.getHeight() - sourceBitmap.getWidth()) / 2;
		}
		Bitmap output = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

		paint.setAntiAlias(true);
		// The ARGB_8888 bitmap starts transparent; the white circle drawn next acts as the SRC_IN
		// mask for the source.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2, squareBitmapWidth / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sourceBitmap, rect, rect, paint);
		// Extract square bitmap from the middle of the circle bitmap
		return Bitmap.createBitmap(output, xOffset, yOffset, squareBitmapWidth, squareBitmapWidth);
	}

	/**
	 * Hide the softKeyBoard of the currently focused view
	 * 
	 * @param activity
	 */
	public static void hideSoftKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Wrap given source drawable and set colour tint to it
	 * 
	 * @param source
	 * @param color
	 */
	public static Drawable setTintDrawable(Drawable source, int color) {
		// DrawableCompat.wrap may return a new wrapper; callers must use the returned drawable.
		Drawable wrappedDrawable = DrawableCompat.wrap(source);
		DrawableCompat.setTint(wrappedDrawable, color);
		return wrappedDrawable;
	}

	/**
	 * Convert an exif orientation into a rotation in degrees.
	 *
	 * @param ori
	 *            the exif orientation value
	 */
	public static int exifToDegrees(int ori) {
		// Orientation values outside the three rotations, including mirrored ones, map to 0
		// degrees.
		if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		} else {
			return 0;
		}
	}

	/**
	 * Generate the overlay's color of a destination view from its image effect.
	 *
	 * @param imageEffect
	 * 			  the image effect: 1 for a gradient, 2 for a color overlay
	 * @param viewToApplyOvelay
	 * 			  the destination view where the overlay of color will be applied
	 */
	public static void generateEffectImageOverlay(int imageEffect, View viewToApplyOvelay) {
		generateEffectImageOverlay(imageEffect, viewToApplyOvelay, false);
	}

	/**
	 * Generate the overlay's color of a destination view from its image effect.
	 *
	 * @param imageEffect
	 * 			  the image effect: 1 for a gradient, 2 for a color overlay
	 * @param viewToApplyOvelay
	 * 			  the destination view where the overlay of color will be applied
	 * @param gradientReversed
	 * 			  a boolean indicating if the gradient has to ne applied reversed
	 */
	public static void generateEffectImageOverlay(int imageEffect, View viewToApplyOvelay, boolean gradientReversed) {
		generateEffectImageOverlay(imageEffect, viewToApplyOvelay, gradientReversed, -1);
	}

   /**
     * Generate the overlay's color of a destination view from its image effect.
     *
     * @param imageEffect
     *            the image effect: 1 for a gradient, 2 for a color overlay
     * @param viewToApplyOvelay
     *            the destination view where the overlay of color will be applied
     * @param gradientReversed
     * 			  a boolean indicating if the gradient has to ne applied reversed
     * @param overlayOpacity
     *			  the opacity of the overlay if the imageEffect is a color instead of gradient
     */
    public static void generateEffectImageOverlay(int imageEffect, View viewToApplyOvelay, boolean gradientReversed, float overlayOpacity) {
        if(viewToApplyOvelay != null) {
			switch (imageEffect) {
			case 1:
				viewToApplyOvelay.setBackground(viewToApplyOvelay.getResources().getDrawable(
						gradientReversed ? R.drawable.node_list_visuel_gradient_reversed : R.drawable.node_list_visuel_gradient));
				break;
			case 2:
				// Opacity values outside 0..1, such as the -1 default from the shorter overloads,
				// fall back to 0.4, which gives black at alpha 102.
				viewToApplyOvelay.setBackgroundColor(UiUtils.addOpacity(Color.BLACK, (overlayOpacity <= 1 && overlayOpacity >= 0) ? overlayOpacity : 0.4f));
				break;
			default:
				viewToApplyOvelay.setBackground(null);
				break;
			}
		}
    }

    /**
     * Generate a random ARGB Color
     *
     * @return
     * 		Return an intColor generated randomly
     */
    public static int generateRandomColor() {
        Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

	/**
	 * The image file's EXIF orientation is read from imagePath. On any error the photo is
	 * returned unrotated.
	 */
	public static Bitmap imageFileRotationFix(String imagePath,Bitmap photo){
		if (Utils.isStringNonNull(imagePath) && photo != null){
			try {
				ExifInterface exif = new ExifInterface(imagePath);
				int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				int rotationAngle = exifToDegrees(rotation);
				if (rotationAngle != 0 && photo != null) {
					Matrix matrix = new Matrix();
					matrix.preRotate(rotationAngle);
					// A rotation of 90 or 270 swaps width and height in the new bitmap.
					photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(),  photo.getHeight(), matrix, true);
				}
			} catch (Exception e){
				GBLog.e(TAG, e.getMessage(), e);
			}		
		}
		return photo;
	}

	public static Bitmap generateSettingsImageBitmap(GBSettingsImage gbSettingsIcon, int colorIcon){
		Bitmap bitmap = null;
		if (gbSettingsIcon != null && gbSettingsIcon.isValid()) {
			bitmap = DataManager.instance().getSettingsBitmap(gbSettingsIcon.getImageUrl());
			if (!gbSettingsIcon.isColored()) {
				// Only uncolored images are tinted. A missing settings bitmap leads
				// createColoredBitmap to fail and return null.
				bitmap = UiUtils.createColoredBitmap(bitmap, colorIcon);
			}
		}
		return bitmap;
	}

	/**
	 * Create the Tint drawableState for the iconDrawable.
	 *
	 * @param iconDrawable
	 * 			The iconDrawable to tint with the color provided
	 * @param colorIcon
	 * 			the color used to color the iconDrawable generating its normal and pressed state
	 * @return
	 * 			a tinted drawable able to manage the normal state and the pressed state of the iconDrawable
	 */
	public static Drawable createIconDrawableColorWithPressedStateForPreLollipop(Drawable iconDrawable, int colorIcon){
		Drawable drawable = DrawableCompat.wrap(iconDrawable);
		// mutate keeps the tint from spreading to other drawables that share the same constant
		// state.
		drawable = drawable.mutate();
		DrawableCompat.setTintList(drawable, UiUtils.generateColorStateList(colorIcon));
		return drawable;
	}

	/**
	 * Create the Tint drawableState for the iconDrawable.
	 *
	 * @param iconDrawable
	 * 			The iconDrawable to tint with the color provided
	 * @param colorIcon
	 * 			the color used to color the iconDrawable generating its normal and pressed state
	 * @return
	 * 			a tinted drawable able to manage the normal state and the pressed state of the iconDrawable
	 */
	public static Drawable createIconDrawableColorWithPressedState(Drawable iconDrawable, int colorIcon){
		Drawable resultTintDrawable = null;
		if(iconDrawable == null){
			return null;
		}

		// The darkened pressed tint is used on API 21 and up; older versions use a tint list
		// instead.
		if(Utils.hasLollipop_API21()) {
			Drawable drawableDefault = DrawableCompat.wrap(iconDrawable).mutate();
			// A second instance from the constant state, mutated, so the pressed tint does not
			// alter the default one.
			Drawable drawablepressed = drawableDefault.getConstantState().newDrawable().mutate();
			DrawableCompat.setTint(drawableDefault, colorIcon);
			DrawableCompat.setTint(drawablepressed, UiUtils.getDarkenColor(colorIcon));
			StateListDrawable tintBtn = new StateListDrawable();
			tintBtn.addState(new int[]{android.R.attr.state_pressed}, drawablepressed);
			tintBtn.addState(new int[]{}, drawableDefault);
			tintBtn.setExitFadeDuration(100);
			resultTintDrawable = tintBtn;
		} else {
			resultTintDrawable = UiUtils.createIconDrawableColorWithPressedStateForPreLollipop(iconDrawable, colorIcon);
		}
		return resultTintDrawable;
	}


	/**
	 * Create a 2 x 2 size bitmap color
	 * @param color
	 * 			the color to fill the bitmap
	 * @return
	 * 			a 2x2 size bitmap filled of color
	 */
	public static Bitmap generateColorBitmap(int color){
		Bitmap bmpLargeColor = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		Canvas recanvas = new Canvas(bmpLargeColor);
		Drawable drawable = new ColorDrawable(color);
		drawable.setBounds(0, 0, recanvas.getWidth(), recanvas.getHeight());
		drawable.draw(recanvas);
		return bmpLargeColor;
	}

	/**
	 * Return a ColorStateList with a darkened color for the state_pressed state and the given color for the normal state
	 *
	 * @param iconColor
	 * 			  the iconColor to generate the colorStateList
	 * @return
	 * 			  the generated colorState having state pressed to this state
	 */
	public static ColorStateList generateColorStateList(int iconColor){
		int[][] stateList = new int[][]{
				new int[]{android.R.attr.state_pressed},
				new int[]{}
		};

		int[] colorsList = new int[]{
				UiUtils.getDarkenColor(iconColor),
				iconColor
		};
		return new ColorStateList(stateList, colorsList);
	}

	/**
	 * Scales to cover newWidth x newHeight (the larger ratio), then positions the overflow by
	 * anchor fractions: 0 aligns to the left or top, 0.5 centers, 1 aligns to the right or bottom.
	 * Example: 200x100 into 100x100 scales by 1.0, and anchor 0.5 gives left -50.
	 */
	public static Bitmap cropAnchorBitmap(Bitmap originalBitmap, float anchorHorizontalPercent, float anchorVerticalPercent, int newWidth, int newHeight){
		int orininalWidth = originalBitmap.getWidth();
		int originalHeight = originalBitmap.getHeight();
		float scaleWidth = ((float) newWidth) / orininalWidth;
		float scaleHeight = ((float) newHeight) / originalHeight;
		float scalePick = Math.max(scaleWidth, scaleHeight);
		float scaledWidth = scalePick * orininalWidth;
		float scaledHeight = scalePick * originalHeight;
		float left = (newWidth - scaledWidth) * anchorHorizontalPercent;
		float top = (newHeight - scaledHeight) * anchorVerticalPercent;
		RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
		// Uses the source config; a bitmap with a null config here would make createBitmap throw.
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, originalBitmap.getConfig());
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(originalBitmap, null, targetRect, null);
		return dest;
	}

    /**
     * Method used to check if the content of the node needs to start under the Toolbar.
     *
     * @param idSection
     * 			the section or nodeId
     * @param checkMarginTop
     * 			a boolean used to check if we need to get the section Margin, or not
     */
    public static boolean shouldContentStartUnderNavbar(String idSection, boolean checkMarginTop) {
		if(checkMarginTop){
			// Margin top uses the settings variant with true passed as its second argument, and
			// must be exactly 0.
			return NavbarUtils.isNavbarTransparent(idSection) && Settings.getGbsettingsSectionsShowthumb(idSection)
					&& !Settings.getGbsettingsSectionsHasCategories(idSection)
					&& Settings.getGbsettingsSectionsMarginTop(idSection, true) == 0;
		} else {
			return NavbarUtils.isNavbarTransparent(idSection) && Settings.getGbsettingsSectionsShowthumb(idSection)
					&& !Settings.getGbsettingsSectionsHasCategories(idSection);
		}

	}

	/**
	 * Generate a rectangle drawable painted with the gradient's shader
	 * @return
	 * 			PaintDrawable using the gradient shader factory
	 */
	public static Drawable generateGradientBackground(GBSettingsGradient gbSettingsGradient) {
		ShapeDrawable.ShaderFactory gradientShaderFactory = gbSettingsGradient.getShaderFactory();
		PaintDrawable gradientDrawable = new PaintDrawable();
		gradientDrawable.setShape(new RectShape());
		gradientDrawable.setShaderFactory(gradientShaderFactory);
		return gradientDrawable;
	}

    /**
     * Generate an oval drawable painted with the gradient's shader
     * @return
     * 			PaintDrawable using the gradient shader factory
     */
    public static Drawable generateOvalGradientBackground(GBSettingsGradient gbSettingsGradient) {
        ShapeDrawable.ShaderFactory gradientShaderFactory = gbSettingsGradient.getShaderFactory();
        PaintDrawable gradientDrawable = new PaintDrawable();
        gradientDrawable.setShape(new OvalShape());
        gradientDrawable.setShaderFactory(gradientShaderFactory);
        return gradientDrawable;
    }

	/**
	 * Generate the pressed state using the colorActivated provided generating its fill, or its stroke depending of the buttonStyleMode
	 */
	public static StateListDrawable createStyledBackground(Context context, int colorActivated, GBSettingsGradient gbSettingsGradient,
			boolean withPressedState) {
		SettingsConstants.ButtonStyle buttonStyle = Settings.getGbsettingsButtonstyle();
		return createStyledBackground(context, colorActivated, gbSettingsGradient, withPressedState, buttonStyle);
	}

    /**
     * Generate the pressed state using the colorActivated provided generating its fill, or its stroke depending of the buttonStyleMode
     * If a gbSettingsGradient is set, generate the gradient as background
     *
     * @param context
     * 			the current context
     * @param colorActivated
     * 			the color state activated. In case of StrokeButton, this color is used to color the stroke.
     * @param gbSettingsGradient
     * 			the gradient to use as background of the button
     * @param withPressedState
     * 			a boolean indicating if the button have to support pressed state
     * @param buttonStyleProvided
     * 			a parameter to be overridable. If not specific overriding the current button style in Settings has to be used
     */
	public static StateListDrawable createStyledBackground(Context context, int colorActivated, GBSettingsGradient gbSettingsGradient, boolean withPressedState,
														   SettingsConstants.ButtonStyle buttonStyleProvided) {
		// Each state list adds activated, then pressed and focused, then the catch-all last, since
		// the first match wins.
		StateListDrawable stateListDrawable;

		// Stroke of colored button
		if (buttonStyleProvided == SettingsConstants.ButtonStyle.SQUARE_LIGHT || buttonStyleProvided == SettingsConstants.ButtonStyle.ROUNDED_LIGHT ||
				buttonStyleProvided == SettingsConstants.ButtonStyle.SQUARE_ROUNDED_LIGHT) {
			GradientDrawable defaultStrokeBackgroundDrawable = generateShape(context, buttonStyleProvided);
			defaultStrokeBackgroundDrawable.setStroke(convertDpToPixel(1, context), colorActivated);
			defaultStrokeBackgroundDrawable.setColor(Color.TRANSPARENT);
			GradientDrawable pressedStateStrokeBackgroundDrawable = null;
			if (withPressedState) {
				pressedStateStrokeBackgroundDrawable = generateShape(context, buttonStyleProvided);
				pressedStateStrokeBackgroundDrawable.setStroke(convertDpToPixel(1, context), colorActivated);
				pressedStateStrokeBackgroundDrawable.setColor(UiUtils.addOpacity(colorActivated, 0.2f));
			}
			stateListDrawable = new StateListDrawable();
			stateListDrawable.setExitFadeDuration(100);
			stateListDrawable.addState(new int[]{android.R.attr.state_activated}, defaultStrokeBackgroundDrawable);
			if (pressedStateStrokeBackgroundDrawable != null) {
				stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedStateStrokeBackgroundDrawable);
				stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedStateStrokeBackgroundDrawable);
			}
			stateListDrawable.addState(new int[]{}, defaultStrokeBackgroundDrawable);
		} else {
			// Fill of button
			GradientDrawable defaultBackgroundDrawable;
			GradientDrawable pressedStatedBackgroundDrawable = null;
			if (gbSettingsGradient!= null && gbSettingsGradient.isEnabled()) {
				Drawable defaultGradientBackgroundDrawable = generateStyledGradientDrawable(context, buttonStyleProvided, gbSettingsGradient, false);
				Drawable pressedGradientBackgroundDrawable = withPressedState ? generateStyledGradientDrawable(context, buttonStyleProvided, gbSettingsGradient,true) : null;
				stateListDrawable = new StateListDrawable();
				stateListDrawable.setExitFadeDuration(100);
				stateListDrawable.addState(new int[]{android.R.attr.state_activated}, defaultGradientBackgroundDrawable);
				if (pressedGradientBackgroundDrawable != null) {
					stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
							pressedGradientBackgroundDrawable);
					stateListDrawable.addState(new int[]{android.R.attr.state_focused},
							pressedGradientBackgroundDrawable);
				}
				stateListDrawable.addState(new int[]{}, defaultGradientBackgroundDrawable);
				return stateListDrawable;
			} else {
				defaultBackgroundDrawable = generateShape(context, buttonStyleProvided);
				defaultBackgroundDrawable.setColor(colorActivated);
				if (withPressedState) {
					pressedStatedBackgroundDrawable = generateShape(context, buttonStyleProvided);
					pressedStatedBackgroundDrawable.setColor(UiUtils.getDarkenColor(colorActivated));
				}
			}
			stateListDrawable = new StateListDrawable();
			stateListDrawable.setExitFadeDuration(100);
			stateListDrawable.addState(new int[]{android.R.attr.state_activated}, defaultBackgroundDrawable);
			if (pressedStatedBackgroundDrawable != null) {
				stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedStatedBackgroundDrawable);
				stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedStatedBackgroundDrawable);
			}
			stateListDrawable.addState(new int[]{}, defaultBackgroundDrawable);
		}
		return stateListDrawable;
	}

	/**
	 * Generate a GradientDrawable rectangle with corner rounded depending of the buttonStyleMode provided as param
	 * @param buttonStyleMode
	 * 			  the buttonStyle to use to know if the background has to be rounded or not, and if the corner has to be
	 * 			  rounded or not
	 * @param pContext
	 * 			  the context
	 */
	private static GradientDrawable generateShape(Context pContext, SettingsConstants.ButtonStyle buttonStyleMode) {
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		// Corner radii are 4 dp for square-rounded styles and 20 dp for rounded styles; square
		// styles have none.
		switch (buttonStyleMode){
			case SQUARE_ROUNDED_NORMAL:
			case SQUARE_ROUNDED_LIGHT:
				shape.setCornerRadius(convertDpToPixel(4, pContext));
				break;
			case ROUNDED_NORMAL:
			case ROUNDED_LIGHT:
				shape.setCornerRadius(convertDpToPixel(20, pContext));
				break;
			case SQUARE_NORMAL:
			case SQUARE_LIGHT:
			default:
				break;
		}
		return shape;
	}

	/**
	 * Generate a gradient drawable, with darkened colors for the pressed state
	 * @param context
	 * @param buttonStyle
	 * @param pressedState
	 */
	private static Drawable generateStyledGradientDrawable(Context context, SettingsConstants.ButtonStyle buttonStyle,
			GBSettingsGradient gradient, boolean pressedState) {
		Drawable gradientDrawable;
		int[] originalColors = gradient.getColors();
		if (pressedState) {
			int[] pressedColors = new int[originalColors.length];
			for (int i = 0; i < originalColors.length; i++) {
				pressedColors[i] = UiUtils.getDarkenColor(originalColors[i]);
			}
			// The darkened colors stand in the caller's gradient object only while the drawable
			// takes its copy of them below; its own colors are put back after.
			gradient.setColors(pressedColors);
		}


		switch (buttonStyle) {
			case ROUNDED_NORMAL:
			case ROUNDED_LIGHT:
				gradientDrawable = gradient.generateDrawable(convertDpToPixel(20, context));
				break;
			case SQUARE_ROUNDED_NORMAL:
			case SQUARE_ROUNDED_LIGHT:
				gradientDrawable = gradient.generateDrawable(convertDpToPixel(4, context));
				break;
			case SQUARE_NORMAL:
			case SQUARE_LIGHT:
			default:
				gradientDrawable = gradient.generateDrawable();
				break;
		}
		gradient.setColors(originalColors);

		return gradientDrawable;
	}

	/**
	 * Creates the background of the Following Button having a transparent fill and a 1 dp stroke of borderColor,
	 * shaped by the current button style
	 *
	 * @param borderColor
	 *            the color of the stroke, also used with opacity as pressed fill
	 * @return
	 * 			  return a Drawable rectangle
	 */
	public static StateListDrawable createFollowButtonBackground(Context context, int borderColor){
		SettingsConstants.ButtonStyle buttonStyle = Settings.getGbsettingsButtonstyle();
		GradientDrawable defaultBackgroundDrawable = generateShape(context,buttonStyle);
		defaultBackgroundDrawable.setStroke(convertDpToPixel(1, context), borderColor);
		defaultBackgroundDrawable.setColor(Color.TRANSPARENT);

		GradientDrawable pressedstateBackgroundDrawable = generateShape(context,buttonStyle);
		pressedstateBackgroundDrawable.setStroke(convertDpToPixel(1, context), borderColor);
		pressedstateBackgroundDrawable.setColor(UiUtils.addOpacity(borderColor, 0.2f));

		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.setExitFadeDuration(100);
		stateListDrawable.addState(new int[]{android.R.attr.state_activated}, defaultBackgroundDrawable);
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedstateBackgroundDrawable);
		stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedstateBackgroundDrawable);
		stateListDrawable.addState(new int[]{}, defaultBackgroundDrawable);
		return stateListDrawable;
	}

    public static Drawable getGradientOrColorDrawable(GBSettingsGradient gradient, int backgroundColor) {
        if(gradient != null && gradient.isEnabled()) {
            return gradient.generateDrawable();
        } else {
            return new ColorDrawable(backgroundColor);
        }
    }
}
