/*
 * Provides the shared setup for widget tests and checks the photo widgets. openThroughMenu writes
 * a two-photo JSON feed to a temporary file and loads settings in which one root menu element
 * links to a widgets section, and every widget in it reads that feed. It then starts the browsing
 * activity, opens the menu, clicks that element and returns the widgets list. Tests read cells by
 * child position: each widget contributes a header row, then its content rows.
 */
package com.obvizo.v2.core.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.roots.activities.OldGridRootBrowsingActivity;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerVisualCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * The tall screen keeps every row attached, so getChildAt can reach any position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h2400dp")
public class WidgetsTest {

	/** Opens widgets section s (with more settings), whose widgets w0, w1... show two photos, through its menu element. */
	static RecyclerView openThroughMenu(String section, String... widgets) throws Exception {
		// The first photo has an author and a date and the second has neither. Tests rely on this
		// to check both a shown and a missing subtitle.
		File feed = File.createTempFile("photos", ".json");
		Files.write(feed.toPath(), ("[{'title':'One','imageurl':'images/logo.png','author':'Ann','date':'2026-01-02'},"
				+ "{'title':'Two','imageurl':'images/nothing.png'}]").getBytes("UTF-8"));
		// For example, two widgets "'type':'a'" and "'type':'b'" give ids "'w0','w1'" and settings
		// "'w0':{'title':'Widget 0','sourcesectionid':'p','type':'a'},'w1':{...}". Every widget is
		// titled by its index and reads section p.
		StringBuilder ids = new StringBuilder();
		StringBuilder settings = new StringBuilder();
		for (int i = 0; i < widgets.length; i++) {
			ids.append(i > 0 ? "," : "").append("'w").append(i).append("'");
			settings.append(i > 0 ? "," : "").append("'w").append(i).append("':{'title':'Widget ").append(i)
					.append("','sourcesectionid':'p',").append(widgets[i]).append("}");
		}
		// The section string is placed between marginleft and 'widgets', so it must be empty or
		// end with a comma. Section p reads the temporary file through its file: URI.
		Settings.load("{'rootmenu':[{'elementid':'e','link':{'sectionid':'s'}}],'sections':{'s':{'type':'widgets','marginleft':4," + section
				+ "'widgets':[" + ids + "]},'p':{'feedurl':'" + feed.toURI() + "'}},'widgets':{" + settings + "}}");
		OldGridRootBrowsingActivity activity = Robolectric.buildActivity(OldGridRootBrowsingActivity.class).setup().get();
		// Idling the looper lets the menu list lay out before its first element is clicked.
		activity.showMenu();
		shadowOf(Looper.getMainLooper()).idle();
		((RecyclerView) ((ViewGroup) activity.findViewById(R.id.root_menu_view)).getChildAt(1)).getChildAt(0).performClick();
		// Sleeps and idles ten times, about 300 ms in all, so that feed loading done off the main
		// thread can post its results. It is a fixed wait, not a check on any condition.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity.findViewById(R.id.widgets_list);
	}

	@Test
	public void widgetsAreBuiltInTheirOrderEachWithItsHeader() throws Exception {
		RecyclerView list = openThroughMenu("", "'type':'photohighlightunegrid'", "'type':'photobannervisual'");
		// 5 = header plus two photo cells for the unegrid, and header plus one carousel row for
		// the banner.
		assertEquals(5, list.getAdapter().getItemCount());
		assertEquals("Widget 0", ((WHeaderCell) list.getChildAt(0)).getText().toString());
		assertTrue(list.getChildAt(1) instanceof WCommonAvatarHighglightGridCell);
		assertEquals("Widget 1", ((WHeaderCell) list.getChildAt(3)).getText().toString());
		assertEquals(2, ((RecyclerView) list.getChildAt(4)).getAdapter().getItemCount());
	}

	@Test
	public void photoBannerCarousel() throws Exception {
		// Child 1 is the carousel row that follows the header.
		RecyclerView carousel = (RecyclerView) openThroughMenu("", "'type':'photobannervisual','showinfos':true,'infocontenttype':'author','bordertop':true").getChildAt(1);
		WPhotoBannerVisualCell first = (WPhotoBannerVisualCell) carousel.getChildAt(0);
		assertTrue(first.getWidth() > 0);
		// The cell's second child spans the full cell width.
		assertEquals(first.getWidth(), first.getChildAt(1).getWidth());
		assertNotNull(first.getViewImage().getDrawable());
		assertEquals("One", first.getViewTextTitle().getText().toString());
		assertEquals("Ann", first.getViewTextSubtitle().getText().toString());
		assertEquals(View.VISIBLE, first.getViewTextSubtitle().getVisibility());
		// The second photo has no author, so its subtitle is INVISIBLE rather than GONE, which
		// keeps its space.
		assertEquals(View.INVISIBLE, ((WPhotoBannerVisualCell) carousel.getChildAt(1)).getViewTextSubtitle().getVisibility());
		assertTrue(first.getWidgetContent().getLayoutParams().width < UiUtils.getScreenWidth(first.getContext()));

		carousel = (RecyclerView) openThroughMenu("", "'type':'photobannervisual','bordertop':true,'borderbottom':true").getChildAt(1);
		first = (WPhotoBannerVisualCell) carousel.getChildAt(0);
		assertEquals(UiUtils.getScreenWidth(first.getContext()), first.getWidgetContent().getLayoutParams().width);
		assertEquals(View.INVISIBLE, first.getViewTextSubtitle().getVisibility());
	}

	@Test
	public void highlightGridAndUnegrid() throws Exception {
		// The section then has a left margin of 4 from openThroughMenu and a right margin of 6.
		RecyclerView list = openThroughMenu("'marginright':6,", "'type':'photohighlightgrid','showthumb':true,'showinfos':true,'infocontenttype':'date',"
				+ "'contentalign':'center','enableauthoravatar':true,'titlefont':{'color':'#FF0000'}",
				"'type':'photohighlightunegrid','contentalign':'left','enableauthoravatar':true,'titlefont':{'color':'#0000FF'}");
		// The grid puts its two photos side by side at positions 1 and 2. The unegrid's first cell
		// follows its header at 4.
		WCommonAvatarHighglightGridCell left = (WCommonAvatarHighglightGridCell) list.getChildAt(1);
		WCommonAvatarHighglightGridCell right = (WCommonAvatarHighglightGridCell) list.getChildAt(2);
		assertEquals("One", left.getViewTextTitle().getText().toString());
		assertEquals("2026-01-02", left.getInfosTextView().getText().toString());
		assertEquals(View.VISIBLE, left.getViewImageAvatarAbove().getVisibility());
		assertEquals(View.GONE, left.getViewImageAvatar().getVisibility());
		assertNotNull(((ImageView) left.getViewImageBackground()).getDrawable());
		// Each grid cell pads its content only on the inner edge. The section margins go to the
		// outer padding: left 4 dp on the left cell and right 6 dp on the right cell.
		int sides = left.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
		assertEquals(sides, left.getWidgetContent().getPaddingRight());
		assertEquals(0, left.getWidgetContent().getPaddingLeft());
		assertEquals(sides, right.getWidgetContent().getPaddingLeft());
		assertEquals(UiUtils.convertDpToPixel(4), left.getPaddingLeft());
		assertEquals(0, left.getPaddingRight());
		assertEquals(UiUtils.convertDpToPixel(6), right.getPaddingRight());
		assertEquals(0xFFFF0000, left.getViewTextTitle().getCurrentTextColor());
		assertEquals(left.getViewImageBackground().getWidth(), left.getViewImageBackground().getHeight());

		// A unegrid cell fills the whole row, so it takes both section margins and shows the
		// avatar beside the text instead of the background image.
		WCommonAvatarHighglightGridCell une = (WCommonAvatarHighglightGridCell) list.getChildAt(4);
		assertEquals(View.GONE, une.getInfosTextView().getVisibility());
		assertEquals(0xFF0000FF, une.getViewTextTitle().getCurrentTextColor());
		assertEquals(UiUtils.convertDpToPixel(4), une.getPaddingLeft());
		assertEquals(UiUtils.convertDpToPixel(6), une.getPaddingRight());
		assertEquals(View.GONE, une.getViewImageBackground().getVisibility());
		assertEquals(View.VISIBLE, une.getViewImageAvatar().getVisibility());
		assertEquals(View.GONE, une.getViewImageAvatarAbove().getVisibility());
		assertEquals(une.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height),
				une.getViewImageBackground().getLayoutParams().height);

		// The unegrid's recycled cell, bound again in the grid form, gets the square image back.
		GBWidgetPhoto photo = new GBWidgetPhoto("w0", new com.obvizo.v2.core.data.models.GBPhoto(new org.json.JSONObject("{}")));
		// The photo is built from empty JSON because only the cell form matters here.
		GBWidgetPhotoHighlightGridIndicator grid = new GBWidgetPhotoHighlightGridIndicator(photo, GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.GRID_CELL);
		// Binds the unegrid's cell view through the grid indicator with section s parameters, as a
		// recycled view would be.
		grid.refreshCell(new GBRecyclerViewHolder(une), null, grid.getUIParameters("s"), 0, 0);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, une.getViewImageBackground().getLayoutParams().height);
	}
}
