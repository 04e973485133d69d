/*
 * Tests root browsing: the grid, start and swipe activities, their menu and its selection, and the
 * choice of the first section. It also covers the back button, the broadcast actions sent through
 * BrowsingMenuControllerHelper, and the menu background effects. load writes the shared settings,
 * start builds an activity and runs its posted work, and shownSection reads the tag of the
 * fragment in the content container. click opens the menu before tapping an element by list
 * position, since the elements are only laid out once the menu has been shown.
 */
package com.obvizo.v2.core.roots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.OldGridRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.StartRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RootBrowsingTest {

	/** Settings with sections a and b, and menu elements a, category b, url, shortcut to b, login. */
	private static void load(String first, String grid) throws Exception {
		// Menu positions are: 0 for section a, 1 for category b, 2 for the URL, 3 for a shortcut
		// to b, and 4 for login. Since profilesectionid is b, the login element is also expected
		// to show b.
		Settings.load("{'profilesectionid':'b','sections':{'a':{},'b':{}},'rootbrowsing':{'firstsection':" + first
				+ ",'oldgrid':" + grid + ",'swipe':{'contentopacity':true}},'rootmenu':["
				+ "{'elementid':'ea','link':{'sectionid':'a'}},{'elementid':'eb','link':{'type':'category','sectionid':'b','categoryindex':'1'}},"
				+ "{'elementid':'eu','link':{'type':'url','url':'https://example.org/'}},"
				+ "{'elementid':'es','type':'shortcuts','link':{'sectionid':'b'}},{'elementid':'el','type':'login'}]}");
	}

	/**
	 * setup runs the create, start and resume lifecycle. The idle then runs anything those
	 * callbacks posted to the main looper.
	 */
	private static <A extends Activity> A start(Class<A> type, Intent intent) {
		A activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Pending transactions must run before the lookup, or the newest fragment would not yet be in
	 * the container.
	 */
	private static String shownSection(Activity activity) {
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentById(R.id.root_activity_content).getTag();
	}

	private static RecyclerView menuList(Activity activity) {
		return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.root_menu_view)).getChildAt(1);
	}

	/**
	 * Idles after showing the menu so its list is laid out before the child lookup, and idles
	 * again after the click so the resulting navigation runs.
	 */
	private static void click(AbsRootBrowsingActivity<?> activity, int element) {
		activity.showMenu();
		shadowOf(Looper.getMainLooper()).idle();
		menuList(activity).getChildAt(element).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startBuildsTheMenuAndOpensTheFirstSection() throws Exception {
		// startopen shows the menu at launch. The blur effect adds a colour overlay view to the
		// menu.
		load("{'sectionid':'a'}", "{'startopen':true,'backgroundeffect':'blur'}");
		OldGridRootBrowsingActivity activity = start(OldGridRootBrowsingActivity.class, null);
		assertEquals(5, menuList(activity).getAdapter().getItemCount());
		assertEquals("a", shownSection(activity));
		assertTrue(menuList(activity).getChildAt(0).isSelected());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.root_menu_view).getVisibility());
		assertNotNull(activity.findViewById(R.id.root_menu_background_overlay_color));

		// A sectionId extra overrides the first section. The menu then starts hidden, even though
		// startopen is still true.
		activity = start(OldGridRootBrowsingActivity.class, new Intent().putExtra("sectionId", "b"));
		assertEquals("b", shownSection(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.root_menu_view).getVisibility());

		// An unknown id still gets a fragment tagged with that id, showing the section_not_found
		// text.
		activity = start(OldGridRootBrowsingActivity.class, new Intent().putExtra("sectionId", "nope"));
		assertEquals("nope", shownSection(activity));
		SimpleNavbarFragment page = (SimpleNavbarFragment) activity.getFragmentManager().findFragmentByTag("nope");
		assertEquals(activity.getString(R.string.section_not_found, "nope"), ((TextView) page.getContentView().getChildAt(0)).getText().toString());
		View navbar = page.getView().findViewById(R.id.navbar);
		View button = navbar.findViewById(R.id.navbar_menu_button);
		Bitmap bitmap = Bitmap.createBitmap(navbar.getWidth(), navbar.getHeight(), Bitmap.Config.ARGB_8888);
		navbar.draw(new Canvas(bitmap));
		// The navbar is drawn into a bitmap. A pixel a quarter of the way down the menu button is
		// expected to equal the navbar background colour.
		assertEquals(activity.getColor(R.color.navbar_background), bitmap.getPixel(button.getLeft() + button.getWidth() / 2, button.getTop() + button.getHeight() / 4));
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.root_menu_view).getVisibility());
	}

	@Test
	public void menuElementClicksOpenTheirLinks() throws Exception {
		load("{'sectionid':'a'}", "{}");
		OldGridRootBrowsingActivity activity = start(OldGridRootBrowsingActivity.class, null);
		activity.showMenu();
		// Opening the category element shows b and hides the menu. When the menu reopens, element
		// 1 is selected and element 0 is not.
		click(activity, 1);
		assertEquals("b", shownSection(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.root_menu_view).getVisibility());
		activity.showMenu();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menuList(activity).getChildAt(1).isSelected());
		assertFalse(menuList(activity).getChildAt(0).isSelected());
		click(activity, 0);
		// The shortcut element at 3 also shows b. After returning to a, the login element at 4
		// shows b as well.
		click(activity, 3);
		assertEquals("b", shownSection(activity));
		click(activity, 0);
		click(activity, 4);
		assertEquals("b", shownSection(activity));
		// The URL element starts an ACTION_VIEW intent instead of changing the section.
		click(activity, 2);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/", view.getDataString());

		// With startopen, the URL click leaves the menu visible, while a section click still hides
		// it.
		load("{'sectionid':'a'}", "{'startopen':true}");
		activity = start(OldGridRootBrowsingActivity.class, null);
		click(activity, 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.root_menu_view).getVisibility());
		click(activity, 1);
		assertEquals(View.GONE, activity.findViewById(R.id.root_menu_view).getVisibility());
	}

	@Test
	public void menuStateBackButtonAndBroadcasts() throws Exception {
		load("{'sectionid':'a'}", "{}");
		ActivityController<OldGridRootBrowsingActivity> controller = Robolectric.buildActivity(OldGridRootBrowsingActivity.class).setup();
		AbsRootBrowsingActivity<?> activity = controller.get();
		View menu = activity.findViewById(R.id.root_menu_view);
		// showMenu and hideMenu return true only when they change the menu's state, so the
		// repeated calls return false. A back press while the menu is open hides it without
		// finishing the activity.
		assertTrue(activity.showMenu());
		assertFalse(activity.showMenu());
		activity.onBackPressed();
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(activity.isFinishing());
		activity.toggleMenu();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertTrue(activity.hideMenu());
		assertFalse(activity.hideMenu());

		// The broadcast checks run after a pause and resume cycle. After the later stop, a show
		// action no longer changes the menu.
		controller.pause().resume();
		BrowsingMenuControllerHelper.sendAction(activity, BrowsingMenuControllerHelper.ACTION_TOGGLE_MENU, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, menu.getVisibility());
		BrowsingMenuControllerHelper.sendAction(activity, BrowsingMenuControllerHelper.ACTION_OPEN_SECTION_ID, "b");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("b", shownSection(activity));
		assertEquals(View.GONE, menu.getVisibility());
		activity.showMenu();
		shadowOf(Looper.getMainLooper()).idle();
		// After b is opened by section id, the selected element is the shortcut at position 3.
		assertTrue(menuList(activity).getChildAt(3).isSelected());
		BrowsingMenuControllerHelper.sendAction(activity, BrowsingMenuControllerHelper.ACTION_OPEN_ELEMENT_ID, "ea");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a", shownSection(activity));
		// The login element is removed from the loaded settings, and the cached elements are
		// reset. Only after that does the refresh action rebuild the list with 4 items.
		Settings.root().getJSONArray("rootmenu").remove(4);
		com.obvizo.v2.core.roots.elements.ElementsFactoryManager.getInstance().resetElements(BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID);
		BrowsingMenuControllerHelper.sendAction(activity, BrowsingMenuControllerHelper.ACTION_REFRESH_ELEMENTS, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, menuList(activity).getAdapter().getItemCount());

		controller.pause().stop();
		BrowsingMenuControllerHelper.sendAction(activity, BrowsingMenuControllerHelper.ACTION_SHOW_MENU, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, menu.getVisibility());

		// With enablebacktomenu, the first back press shows the menu, and the second finishes the
		// activity.
		load("{'sectionid':'a'}", "{'enablebacktomenu':true}");
		activity = start(OldGridRootBrowsingActivity.class, null);
		activity.onBackPressed();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.root_menu_view).getVisibility());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/** Runs the drawer's animation, which moves only as it is drawn. */
	private static void settle(DrawerLayout drawer) {
		// Sixty frames of 16 ms, about one second. computeScroll is called on each frame to
		// advance the drawer, since nothing draws it here.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	@Test
	public void drawerAndMenuStateStayInStep() throws Exception {
		load("{'sectionid':'a'}", "{}");
		// The start activity launches the grid activity by default. Once the mode is set to swipe,
		// it launches the swipe activity and passes the sectionId extra on, so b is shown.
		assertEquals(OldGridRootBrowsingActivity.class.getName(),
				shadowOf(start(StartRootBrowsingActivity.class, null)).getNextStartedActivity().getComponent().getClassName());
		Settings.root().getJSONObject("rootbrowsing").put("mode", "swipe");
		Intent launch = shadowOf(start(StartRootBrowsingActivity.class, new Intent().putExtra("sectionId", "b"))).getNextStartedActivity();
		assertEquals(SwipeRootBrowsingActivity.class.getName(), launch.getComponent().getClassName());
		SwipeRootBrowsingActivity activity = start(SwipeRootBrowsingActivity.class, launch);
		assertEquals("b", shownSection(activity));
		DrawerLayout drawer = activity.findViewById(R.id.root_activity_drawer_layout);
		View drawerView = activity.findViewById(R.id.root_menu_activity_container);
		assertFalse(drawer.isDrawerOpen(drawerView));
		assertTrue(activity.showMenu());
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(drawerView));
		// Moving the drawer directly, without animation, changes what showMenu and hideMenu
		// return. So the menu state follows the drawer's actual position.
		drawer.closeDrawer(drawerView, false);
		assertTrue(activity.showMenu());
		activity.hideMenu();
		drawer.openDrawer(drawerView, false);
		assertFalse(activity.showMenu());
		assertTrue(activity.hideMenu());
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(drawerView));
		// The scrim colour has no public getter, so it is read by reflection.
		assertEquals(0x80000000, (int) org.robolectric.util.ReflectionHelpers.getField(drawer, "mScrimColor"));
	}

	@Test
	public void menuBackgroundEffects() throws Exception {
		FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
		// An image path gives a BitmapDrawable. A blank path with a gradient gives a
		// PaintDrawable, and a null path with a gradient flagged false gives the plain colour.
		// OPACITY and BLUR without an activity both give alpha 0xE5 (229) over the colour, and
		// BLUR adds no overlay there.
		BrowsingUtils.setMenuBackgroundEffect(view.getContext(), view, Color.RED, "images/menu_icon.png",
				new GBSettingsGradient(true, 0, new int[]{Color.BLACK, Color.WHITE}), BrowsingSettings.BrowsingBgEffectType.NONE);
		assertTrue(view.getBackground() instanceof BitmapDrawable);
		BrowsingUtils.setMenuBackgroundEffect(view.getContext(), view, Color.RED, " ",
				new GBSettingsGradient(true, 0, new int[]{Color.BLACK, Color.WHITE}), BrowsingSettings.BrowsingBgEffectType.NONE);
		assertTrue(view.getBackground() instanceof PaintDrawable);
		BrowsingUtils.setMenuBackgroundEffect(view.getContext(), view, Color.RED, null,
				new GBSettingsGradient(false, 0, new int[]{Color.BLACK}), BrowsingSettings.BrowsingBgEffectType.NONE);
		assertEquals(Color.RED, ((ColorDrawable) view.getBackground()).getColor());
		BrowsingUtils.setMenuBackgroundEffect(view.getContext(), view, Color.RED, null, null, BrowsingSettings.BrowsingBgEffectType.OPACITY);
		assertEquals(0xE5FF0000, ((ColorDrawable) view.getBackground()).getColor());
		BrowsingUtils.setMenuBackgroundEffect(view.getContext(), view, Color.BLUE, null, null, BrowsingSettings.BrowsingBgEffectType.BLUR);
		assertEquals(0xE50000FF, ((ColorDrawable) view.getBackground()).getColor());
		assertNull(view.findViewById(R.id.root_menu_background_overlay_color));

		load("{'sectionid':'a'}", "{}");
		Activity activity = start(OldGridRootBrowsingActivity.class, null);
		// With an activity, BLUR sets a non-empty bitmap background and adds one overlay child in
		// the 0xE5 alpha colour. A second call reuses that same overlay rather than adding
		// another.
		BrowsingUtils.setMenuBackgroundEffect(activity, view, Color.RED, null, null, BrowsingSettings.BrowsingBgEffectType.BLUR);
		View overlay = view.findViewById(R.id.root_menu_background_overlay_color);
		assertEquals(0xE5FF0000, ((ColorDrawable) overlay.getBackground()).getColor());
		assertTrue(((BitmapDrawable) view.getBackground()).getBitmap().getWidth() > 0);
		BrowsingUtils.setMenuBackgroundEffect(activity, view, Color.RED, null, null, BrowsingSettings.BrowsingBgEffectType.BLUR);
		assertSame(overlay, view.findViewById(R.id.root_menu_background_overlay_color));
		assertEquals(1, view.getChildCount());
	}
}
