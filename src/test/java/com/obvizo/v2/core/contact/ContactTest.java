/*
 * Drives the contact section end to end. openThroughMenu loads settings in which a root menu
 * element links to section s, builds the grid root activity, opens the menu, clicks the first
 * element, and returns the view of the fragment tagged s. The tests then check that page's
 * padding, colours, title, logo, link cells and the intents their clicks start, for both the
 * button and the classic templates. clickLink relies on the page built by the same call.
 */
package com.obvizo.v2.core.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.roots.activities.OldGridRootBrowsingActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactTest {
	/**
	 * Four links: a dial link with an icon, a mail link, a web link, and an empty link whose click
	 * is expected to start nothing.
	 */
	private static final String LINKS = "'links':[{'title':'Call','link':'tel:123','iconimageurl':'images/link_icon.png'},"
			+ "{'title':'Mail','link':'mailto:a@b.c'},{'title':'Web','link':'https://example.org/'},{'title':'None','link':''}]";

	/** Starts the app on section s (of the given template and settings) through its menu element. */
	private static View openThroughMenu(String template, String more) throws Exception {
		// The section's top margin of 10 dp, plus the navbar height, becomes the content's top
		// padding. The red list background at 0.5 opacity becomes 0x7FFF0000. The extra JSON from
		// the caller is appended inside section s.
		Settings.load("{'buttonstyle':'rounded_light','rootmenu':[{'elementid':'e','link':{'sectionid':'s'}}],'sections':{'s':{"
				+ "'type':'contact','template':'" + template + "','title':'Hello','margintop':10,'marginleft':4,"
				+ "'listbackgroundcolor':'#FF0000','listbackgroundopacity':0.5,'bordercolor':'#00FF00',"
				+ "'contenttitle':'Title','titlefont':{'size':22,'color':'#0000FF'}," + LINKS + more + "}}}");
		OldGridRootBrowsingActivity activity = Robolectric.buildActivity(OldGridRootBrowsingActivity.class).setup().get();
		activity.showMenu();
		// Idling the main looper lets the menu lay out its list. Only then does the RecyclerView,
		// which is the second child of the menu view, have a first element to click.
		shadowOf(Looper.getMainLooper()).idle();
		((RecyclerView) ((ViewGroup) activity.findViewById(R.id.root_menu_view)).getChildAt(1)).getChildAt(0).performClick();
		// Runs the transaction started by the click, so that findFragmentByTag can find the
		// fragment.
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentByTag("s").getView();
	}

	/**
	 * Returns the next activity intent started through the application and consumes it, or null if
	 * the click started none.
	 */
	private static Intent clickLink(View page, int index) {
		ViewGroup buttons = page.findViewById(R.id.contact_buttons_container);
		buttons.getChildAt(index).performClick();
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void buttonTemplatePage() throws Exception {
		View page = openThroughMenu("button", ",'logocornerradius':0.5,'showlogo':true,"
				+ "'templatetoken':{'typebutton':{'buttons':[{'cellbackgroundcolor':'#FF00FF','iconcolor':'#000000','textfont':{'color':'#FFFFFF'}}]}}");
		View content = page.findViewById(R.id.navbar_fragment_content);
		assertEquals(UiUtils.convertDpToPixel(10) + NavbarUtils.getNavbarHeight("s"), content.getPaddingTop());
		assertEquals(UiUtils.convertDpToPixel(4), content.getPaddingLeft());
		// An opacity of 0.5 with red gives alpha 0x7F (127).
		assertEquals(0x7FFF0000, ((ColorDrawable) page.findViewById(R.id.contact_scroll_container).getBackground()).getColor());
		assertEquals(0xFF00FF00, ((ColorDrawable) page.findViewById(R.id.cell_border_left).getBackground()).getColor());
		assertEquals("Hello", ((TextView) page.findViewById(R.id.navbar_title)).getText().toString());
		Bitmap logo = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.contact_icon)).getDrawable()).getBitmap();
		// With a corner radius of 0.5, the corner pixel is transparent. ORing the centre pixel
		// with an opaque alpha leaves it unchanged, which shows the centre is fully opaque.
		assertEquals(0, logo.getPixel(0, 0));
		assertEquals(logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2) | 0xFF000000, logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2));
		TextView title = page.findViewById(R.id.contact_title);
		assertEquals(0xFF0000FF, title.getCurrentTextColor());
		assertEquals("Title", title.getText().toString());
		ViewGroup buttons = page.findViewById(R.id.contact_buttons_container);
		assertEquals(4, buttons.getChildCount());
		TextView first = buttons.getChildAt(0).findViewById(R.id.contact_cell_title);
		// Without a size in the button's text font, the cell title is 16 sp, converted through the
		// scaled density.
		assertEquals(16 * page.getResources().getDisplayMetrics().scaledDensity, first.getTextSize(), 0.01);
		assertEquals(0xFFFFFFFF, first.getCurrentTextColor());
		Bitmap icon = ((BitmapDrawable) ((ImageView) buttons.getChildAt(0).findViewById(R.id.contact_cell_icon)).getDrawable()).getBitmap();
		// The pixel at (16,16) of the first cell's icon bitmap carries the cell background colour
		// from the button token.
		assertEquals(0xFFFF00FF, icon.getPixel(16, 16));
		assertEquals(Intent.ACTION_DIAL, clickLink(page, 0).getAction());
		assertEquals(Intent.ACTION_SENDTO, clickLink(page, 1).getAction());
		assertEquals("https://example.org/", clickLink(page, 2).getDataString());
		// The empty link starts no activity, so clickLink returns null.
		assertNull(clickLink(page, 3));

		// A second launch with showlogo false hides the logo view entirely.
		page = openThroughMenu("button", ",'showlogo':false");
		assertEquals(View.GONE, page.findViewById(R.id.contact_icon).getVisibility());
	}

	@Test
	public void classicTemplatePage() throws Exception {
		View page = openThroughMenu("classic", ",'showlogo':true,'templatetoken':{'typelist':{'separatorcolor':'#123456'}}");
		ViewGroup cells = page.findViewById(R.id.contact_buttons_container);
		assertEquals(4, cells.getChildCount());
		for (int i = 0; i < 4; i++) {
			View top = cells.getChildAt(i).findViewById(R.id.contact_cell_divider_top);
			assertEquals(View.VISIBLE, top.getVisibility());
			assertEquals(0xFF123456, ((ColorDrawable) top.getBackground()).getColor());
			// Every cell shows a top divider in the separator colour, but only the last cell
			// (index 3) also shows a bottom divider.
			assertEquals(i == 3 ? View.VISIBLE : View.GONE, cells.getChildAt(i).findViewById(R.id.contact_cell_divider_bottom).getVisibility());
		}
		Bitmap logo = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.contact_icon)).getDrawable()).getBitmap();
		assertEquals(0xFF1E88E5, logo.getPixel(0, 0));
		assertEquals(Intent.ACTION_DIAL, clickLink(page, 0).getAction());
	}
}
