/*
 * Checks, under Robolectric, that the navigation widgets and the newsletter widget render from
 * their settings and act on clicks. Each test builds a widgets section through
 * WidgetsTest.openThroughMenu and reads cells from the returned list by child position, where
 * every widget takes a header row followed by its content rows. The newsletter test also starts a
 * local MailListService on a free port, points the widget's subscribe URL at it, and stops it in a
 * finally block.
 */
package com.obvizo.v2.core.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvizo.stubs.MailListService;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;
import com.obvizo.v2.core.widgets.content.newsletter.views.WNewsletterClassicCell;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationVisualCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * getChildAt reaches only views the RecyclerView has attached, so the very tall screen is what
 * keeps every row laid out and reachable by position. Native graphics makes bitmaps hold real
 * pixels, which the icon colour check reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationNewsletterTest {
	/**
	 * Spliced into the section settings just before 'widgets', so the trailing comma is required.
	 */
	private static final String UNDER_NAVBAR = "'navbartransparent':true,'showthumb':true,";
	private static final String SLIDESHOW = "'type':'navigationbannerslideshow','effectimage':2,'effectimageopacity':0.4,"
			+ "'items':[{'title':'Slide','imageurl':'images/logo.png','buttontext':'Go','link':{'sectionid':'x'}},{'title':'Two'}]";
	private static final String VISUAL = "'type':'navigationlistvisual','items':[{'title':'Visual'}]";

	@Test
	public void navigationWidgetsShowTheirItemsAndOpenTheirLinks() throws Exception {
		// Four widgets give eight rows with headers at even positions, so the slideshow is at 1,
		// the grid at 3, the icon grid at 5 and the visual list at 7.
		RecyclerView list = WidgetsTest.openThroughMenu(UNDER_NAVBAR, SLIDESHOW,
				"'type':'navigationlistgrid','items':[{'title':'Grid','imageurl':'images/logo.png'}]",
				"'type':'navigationlistgridicon','iconcolor':'#FF0000','items':[{'title':'Icon','imageurl':'images/link_icon.png',"
						+ "'buttontext':'Web','link':{'type':'url','url':'https://example.org/'}}]", VISUAL);
		// The slideshow row is itself a RecyclerView, and its child 0 is the first slide.
		WBannerNavigationSlideshowCell slide = (WBannerNavigationSlideshowCell) ((RecyclerView) list.getChildAt(1)).getChildAt(0);
		assertEquals(UiUtils.getScreenWidth(slide.getContext()), slide.getViewContent().getLayoutParams().width);
		// An opacity of 0.4 over black gives an alpha of 0.4 × 255 = 102, which is 0x66.
		assertEquals(0x66000000, ((ColorDrawable) slide.getViewContainerOverlay().getBackground()).getColor());
		// As the first widget under a transparent navbar, the slideshow gets 48 dp on top of its
		// 16 dp padding.
		assertEquals(UiUtils.convertDpToPixel(16 + 48), slide.getViewContainerOverlay().getPaddingTop());
		WListNavigationGridCell grid = (WListNavigationGridCell) list.getChildAt(3);
		assertEquals("Grid", grid.getViewTextTitle().getText().toString());
		assertTrue(grid.getViewImageBackground().getWidth() > 0);
		assertEquals(grid.getViewImageBackground().getWidth(), grid.getViewImageBackground().getHeight());
		WListNavigationGridIconCell icon = (WListNavigationGridIconCell) list.getChildAt(5);
		// A pixel of the icon bitmap reads pure red, so the iconcolor is applied to the image.
		assertEquals(0xFFFF0000, ((BitmapDrawable) icon.getViewImageIcon().getDrawable()).getBitmap().getPixel(16, 16));
		assertEquals(2, icon.getViewTextTitle().getMaxLines());
		WListNavigationVisualCell visual = (WListNavigationVisualCell) list.getChildAt(7);
		assertEquals(UiUtils.convertDpToPixel(180), visual.getViewImageBackground().getLayoutParams().height);

		// A url link starts an activity with the URL as its data. A section link instead adds a
		// fragment tagged with the section id.
		icon.getViewButton().performClick();
		assertEquals("https://example.org/", shadowOf((Activity) icon.getContext()).getNextStartedActivity().getDataString());
		slide.performClick();
		((Activity) slide.getContext()).getFragmentManager().executePendingTransactions();
		assertNotNull(((Activity) slide.getContext()).getFragmentManager().findFragmentByTag("x"));

		// In reversed order the visual list is first and takes the extra 56 dp, while the
		// slideshow keeps only its 16 dp.
		list = WidgetsTest.openThroughMenu(UNDER_NAVBAR, VISUAL, SLIDESHOW);
		visual = (WListNavigationVisualCell) list.getChildAt(1);
		assertEquals(UiUtils.convertDpToPixel(180 + 56), visual.getViewImageBackground().getLayoutParams().height);
		slide = (WBannerNavigationSlideshowCell) ((RecyclerView) list.getChildAt(3)).getChildAt(0);
		assertEquals(UiUtils.convertDpToPixel(16), slide.getViewContainerOverlay().getPaddingTop());
	}

	@Test
	public void newsletterSubscribesAGoodAddressToTheService() throws Exception {
		// Port 0 lets the server pick a free port, which start returns.
		MailListService service = new MailListService(0);
		int port = service.start();
		try {
			RecyclerView list = WidgetsTest.openThroughMenu("", "'type':'newsletter','placeholder':'Your mail','actionbuttontext':'Join',"
					+ "'actionbuttoncolor':'#FFFFFF','actionbuttonbackgroundcolor':'#0000FF','subscribeurl':'http://localhost:" + port + "/subscribe'");
			WNewsletterClassicCell cell = (WNewsletterClassicCell) list.getChildAt(0);
			assertEquals("Widget 0", ((WHeaderCell) cell.getHeaderContainer().getChildAt(0)).getText().toString());
			assertEquals("Join", cell.getSubscribeButton().getText().toString());
			assertEquals(0xFFFFFFFF, cell.getSubscribeButton().getCurrentTextColor());
			assertEquals("Your mail", cell.getEmailEditText().getHint().toString());
			assertTrue(cell.getEmailEditText().getBackground() instanceof GradientDrawable);

			// A text that is not an address sets an error on the field and sends nothing to the
			// service.
			cell.getEmailEditText().setText("not an address");
			cell.getSubscribeButton().performClick();
			assertNotNull(cell.getEmailEditText().getError());
			assertTrue(service.getAddresses().isEmpty());

			cell.getEmailEditText().setText("ann@example.org");
			cell.getSubscribeButton().performClick();
			// Polls for up to 50 × 20 ms, idling the main looper each time so that results posted
			// back from the request can run. It stops once any toast appears.
			for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(service.getAddresses().contains("ann@example.org"));
			assertEquals(cell.getContext().getString(com.obvizo.windfinder.R.string.newsletter_subscribed), ShadowToast.getTextOfLatestToast());
			// The service keeps a set and still answers 200 for a known address, so a repeat
			// subscription shows the same toast. The wait counts toasts because the latest one is
			// already set.
			cell.getSubscribeButton().performClick();
			for (int i = 0; i < 50 && ShadowToast.shownToastCount() < 2; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(cell.getContext().getString(com.obvizo.windfinder.R.string.newsletter_subscribed), ShadowToast.getTextOfLatestToast());
		} finally {
			// Frees the port even when an assertion fails.
			service.stop();
		}
	}
}
