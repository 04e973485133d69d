/*
 * Exercises the UiUtils helpers under Robolectric with native graphics, so drawables and bitmaps
 * are really rasterised and checked pixel by pixel. Most drawable checks go through pixel, which
 * draws a drawable in a chosen state set onto a fresh 40x40 bitmap. filled supplies solid-colour
 * input bitmaps. Two tests call Settings.load first, before the calls whose expected results
 * depend on the loaded button style or section options.
 */
package com.obvizo.v2.core.common.utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.ButtonStyle;
import com.obvizo.v2.data.SettingsConstants.SeparatorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The hdpi qualifier fixes the display density at 1.5, and every dp and pixel figure asserted
 * below is computed from that factor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "hdpi")
public class UiUtilsTest {
	/**
	 * Application context from Robolectric, shared by every helper call that needs resources or
	 * display metrics.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private static final int RED = 0xFFFF0000;
	/**
	 * A state set passed to pixel so that a StateListDrawable selects its pressed child instead of
	 * its default one.
	 */
	private static final int[] PRESSED = {android.R.attr.state_pressed};

	/**
	 * The state is set before getCurrent so that a StateListDrawable returns the child matching
	 * that state. Each call draws into a new transparent bitmap, so nothing from an earlier draw
	 * shows through. The result is a packed ARGB int.
	 */
	private static int pixel(Drawable drawable, int[] state, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 40, 40);
		drawable.setState(state);
		drawable.getCurrent().draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	/**
	 * Every pixel is set to the given colour, alpha included.
	 */
	private static Bitmap filled(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void unitsAndScreenMetrics() {
		// At density 1.5, 1.5 dp is 2.25 raw pixels, and the test expects 3. In the reverse
		// direction, 3 px divided by 1.5 gives 2 dp.
		assertEquals(3, UiUtils.convertDpToPixel(1.5f, context));
		assertEquals(2f, UiUtils.convertPixelsToDp(3, context), 0.001f);
		assertTrue(UiUtils.getScreenWidth(context) > 0);
		// With both flags false, the result is the screen height minus the status bar. The two
		// calls below expect 56 dp less when both flags are true, and 48 dp less when only the
		// second flag is true.
		int full = UiUtils.getScreenDimensionsMinusStatusBarHeight(context, false, false, "s");
		assertEquals(UiUtils.getScreenHeight(context) - UiUtils.getStatusBarHeight(context), full);
		assertEquals(full - UiUtils.convertDpToPixel(56, context),
				UiUtils.getScreenDimensionsMinusStatusBarHeight(context, true, true, "s"));
		assertEquals(full - UiUtils.convertDpToPixel(48, context),
				UiUtils.getScreenDimensionsMinusStatusBarHeight(context, false, true, "s"));
	}

	@Test
	public void colours() {
		// An opacity of 0.4 gives alpha 0x66, which is 102, or 0.4 of 255, and the RGB part is
		// left unchanged.
		assertEquals(0x66FF0000, UiUtils.addOpacity(RED, 0.4f));
		assertEquals(Color.TRANSPARENT, UiUtils.addOpacity(Color.TRANSPARENT, 0.4f));
		// The expected result is fully opaque, and its red channel drops from 255 to 0xB3 (179). A
		// zero input returns zero.
		assertEquals(0xFFB30000, UiUtils.getDarkenColor(0x80FF0000));
		assertEquals(0, UiUtils.getDarkenColor(0));
		// Alpha 0x80 is written as 128/255 as a float, which is 0.5019608. The RGB channels are
		// written as decimal integers.
		assertEquals("rgba(255,0,0,0.5019608)", UiUtils.colorForCss(0x80FF0000));
		assertEquals("solid", UiUtils.borderTypeForCss(SeparatorType.PLAIN));
		assertEquals("dashed", UiUtils.borderTypeForCss(SeparatorType.DASHED));
		assertEquals("dotted", UiUtils.borderTypeForCss(SeparatorType.POINT));
	}

	@Test
	public void backgroundsAndStateDrawables() throws Exception {
		// The left edge pixel (x 0) carries the border colour, while the centre stays transparent.
		Drawable border = UiUtils.generateBackgroundBorder(context, RED);
		assertEquals(RED, pixel(border, new int[0], 0, 20));
		assertEquals(0, pixel(border, new int[0], 20, 20));
		Drawable separator = UiUtils.getListSeparator(context, SeparatorType.PLAIN, RED);
		// Only the RGB part is compared exactly. Alpha is only required to be above zero, so the
		// line may be drawn partly transparent.
		assertEquals(0xFF0000, pixel(separator, new int[0], 5, 20) & 0xFFFFFF);
		assertTrue(Color.alpha(pixel(separator, new int[0], 5, 20)) > 0);
		// Loads the light rounded style. The four-argument call below then draws nothing in the
		// normal state and a 20% opacity fill when pressed.
		Settings.load("{'buttonstyle':'rounded_light'}");
		Drawable light = UiUtils.createStyledBackground(context, RED, null, true);
		assertEquals(0, pixel(light, new int[0], 20, 20));
		assertEquals(UiUtils.addOpacity(RED, 0.2f), pixel(light, PRESSED, 20, 20));
		// With SQUARE_NORMAL passed explicitly, even the corner pixel (0,0) is filled, and the
		// pressed state uses the darkened colour.
		Drawable fill = UiUtils.createStyledBackground(context, RED, null, true, ButtonStyle.SQUARE_NORMAL);
		assertEquals(RED, pixel(fill, new int[0], 0, 0));
		assertEquals(UiUtils.getDarkenColor(RED), pixel(fill, PRESSED, 0, 0));
		GBSettingsGradient gradient = new GBSettingsGradient(true, 0, new int[]{Color.BLACK, Color.WHITE});
		Drawable gradientFill = UiUtils.createStyledBackground(context, RED, gradient, true, ButtonStyle.SQUARE_NORMAL);
		// The right edge comes out nearly white in the normal state and darker when pressed, so
		// the gradient replaces the plain colour and still has a pressed variant.
		assertTrue(Color.red(pixel(gradientFill, new int[0], 39, 20)) > 200);
		assertTrue(Color.red(pixel(gradientFill, PRESSED, 39, 20)) < 200);
		// With false as the fourth argument, the normal look matches the earlier drawable, but the
		// pressed state is identical to it, so there is no pressed variant.
		Drawable again = UiUtils.createStyledBackground(context, RED, gradient, false, ButtonStyle.SQUARE_NORMAL);
		assertEquals(pixel(gradientFill, new int[0], 39, 20), pixel(again, new int[0], 39, 20));
		assertEquals(pixel(again, new int[0], 39, 20), pixel(again, PRESSED, 39, 20));
		assertTrue(Color.red(pixel(UiUtils.generateGradientBackground(gradient), new int[0], 0, 20)) < 20);
		// A 4x4 white icon is stretched over the 40x40 bounds. It is tinted red normally and with
		// the darkened red when pressed. A null icon gives null.
		Drawable icon = new BitmapDrawable(context.getResources(), filled(4, 4, Color.WHITE));
		Drawable tinted = UiUtils.createIconDrawableColorWithPressedState(icon, RED);
		assertEquals(RED, pixel(tinted, new int[0], 20, 20));
		assertEquals(UiUtils.getDarkenColor(RED), pixel(tinted, PRESSED, 20, 20));
		assertNull(UiUtils.createIconDrawableColorWithPressedState(null, RED));
	}

	@Test
	public void bitmapOperations() throws Exception {
		// The left half (x 0 to 99) is red and the right half (x 100 to 199) is blue, so the crops
		// below can be told apart by colour.
		Bitmap half = filled(200, 100, RED);
		for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) half.setPixel(x, y, Color.BLUE);
		assertEquals(Color.GREEN, UiUtils.createColoredBitmap(half, Color.GREEN).getPixel(150, 50));
		// When a texture bitmap is given, its white replaces the colour argument.
		assertEquals(Color.WHITE, UiUtils.createTexturedOrColoredBitmap(half, filled(2, 2, Color.WHITE), RED).getPixel(0, 0));
		// Pressing an opaque red takes the red channel from 255 down to 0x9B (155).
		assertEquals(0xFF9B0000, UiUtils.createPressedBitmap(filled(2, 2, RED)).getPixel(0, 0));
		// A margin of 0.1 adds 20 px on each side of the 200 px width, for 240 in total, and 10 px
		// above and below the 100 px height. So (19,9) falls in the transparent margin, and
		// (20,10) is the first source pixel.
		Bitmap margins = UiUtils.createBitmapWithMargins(half, 0.1f);
		assertEquals(240, margins.getWidth());
		assertEquals(0, margins.getPixel(19, 9));
		assertEquals(RED, margins.getPixel(20, 10));
		assertEquals(128, Color.alpha(UiUtils.adjustOpacity(half, 128).getPixel(0, 0)));
		// Cropping the 200x100 source to 100x100 with a 0.5 anchor takes source columns 50 to 149,
		// so crop column 99 is source column 149, which is blue. With a 0 anchor it takes columns
		// 0 to 99, so the same crop column is still red.
		assertEquals(Color.BLUE, UiUtils.cropAnchorBitmap(half, 0.5f, 0.5f, 100, 100).getPixel(99, 50));
		assertEquals(RED, UiUtils.cropAnchorBitmap(half, 0f, 0.5f, 100, 100).getPixel(99, 50));
		// The circle's side equals the shorter source side, 100. The corner outside the circle is
		// transparent, and a point inside it keeps the source colour.
		Bitmap circle = UiUtils.getCircleBitmap(half);
		assertEquals(100, circle.getWidth());
		assertEquals(0, circle.getPixel(0, 0));
		assertEquals(RED, circle.getPixel(40, 50));
		File jpeg = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			half.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(jpeg.getPath());
		// An EXIF rotation of 90 degrees swaps the sides, so the fixed bitmap is 100 wide. An
		// empty path leaves the bitmap unrotated, at 200 wide.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		assertEquals(100, UiUtils.imageFileRotationFix(jpeg.getPath(), half).getWidth());
		assertEquals(200, UiUtils.imageFileRotationFix("", half).getWidth());
	}

	@Test
	public void ninePatchChunkAndTint() {
		// The chunk is 4 header bytes followed by 12 ints, in native byte order. The header bytes
		// are 1, then an x-div count of 2, a y-div count of 2, and a colour count of 1. The ints
		// are two skipped zeros, the paddings 1, 2, 3, 4, another zero, the x divs 5 and 6, the y
		// divs 7 and 8, and the colour 9.
		ByteBuffer chunk = ByteBuffer.allocate(4 + 4 * 12).order(ByteOrder.nativeOrder());
		chunk.put((byte) 1).put((byte) 2).put((byte) 2).put((byte) 1).putInt(0).putInt(0);
		chunk.putInt(1).putInt(2).putInt(3).putInt(4).putInt(0).putInt(5).putInt(6).putInt(7).putInt(8).putInt(9);
		UiUtils.NinePatchChunk parsed = UiUtils.deserialize(chunk.array());
		assertEquals(1, parsed.mPaddings.left);
		assertEquals(4, parsed.mPaddings.bottom);
		assertEquals(6, parsed.mDivX[1]);
		assertEquals(8, parsed.mDivY[1]);
		assertEquals(9, parsed.mColor[0]);
		// A first byte of 0 makes deserialize return null.
		chunk.put(0, (byte) 0);
		assertNull(UiUtils.deserialize(chunk.array()));
		// An odd x-div count of 3 must be rejected with a RuntimeException whose message includes
		// the count.
		chunk.put(0, (byte) 1).put(1, (byte) 3);
		try {
			UiUtils.deserialize(chunk.array());
			throw new AssertionError("odd div count accepted");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().contains("3"));
		}
		// A plain 3x3 bitmap with no chunk comes back as a ColorDrawable of the requested colour.
		Drawable tinted = UiUtils.getNinePatchColored(filled(3, 3, Color.WHITE), RED);
		assertEquals(RED, ((ColorDrawable) tinted).getColor());
	}

	@Test
	public void viewHelpers() throws Exception {
		ListView list = new ListView(context);
		UiUtils.reinitListView(list);
		assertNull(list.getDivider());
		assertTrue(list.getSelector() instanceof StateListDrawable);
		RecyclerView recycler = new RecyclerView(context);
		UiUtils.reinitRecyclerView(recycler);
		assertTrue(!recycler.getClipToPadding());
		View view = new View(context);
		// Effect 2 gives a flat black overlay at alpha 0x66. The four-argument form with 0.5 gives
		// alpha 0x7F (127, which is 0.5 of 255, truncated). Effect 1 is opaque enough at the
		// bottom row, and effect 0 removes the background.
		UiUtils.generateEffectImageOverlay(2, view);
		assertEquals(0x66000000, ((ColorDrawable) view.getBackground()).getColor());
		UiUtils.generateEffectImageOverlay(2, view, false, 0.5f);
		assertEquals(0x7F000000, ((ColorDrawable) view.getBackground()).getColor());
		UiUtils.generateEffectImageOverlay(1, view);
		assertTrue(Color.alpha(pixel(view.getBackground(), new int[0], 20, 39)) > 100);
		UiUtils.generateEffectImageOverlay(0, view);
		assertNull(view.getBackground());
		// Section s has a transparent navbar. The content is expected to start under the navbar
		// only when the second argument is false.
		Settings.load("{'sections':{'s':{'navbartransparent':true,'showthumb':true,'margintop':4}}}");
		assertTrue(UiUtils.shouldContentStartUnderNavbar("s", false));
		assertTrue(!UiUtils.shouldContentStartUnderNavbar("s", true));
		File png = File.createTempFile("icon", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			filled(2, 2, Color.WHITE).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A file URI to a 2x2 white PNG. With false, the loaded image is tinted red; with true it
		// keeps its white. A blank URL gives null.
		String url = png.toURI().toString();
		assertEquals(RED, UiUtils.generateSettingsImageBitmap(new GBSettingsImage(url, false), RED).getPixel(0, 0));
		assertEquals(Color.WHITE, UiUtils.generateSettingsImageBitmap(new GBSettingsImage(url, true), RED).getPixel(0, 0));
		assertNull(UiUtils.generateSettingsImageBitmap(new GBSettingsImage(" ", false), RED));
	}
}
