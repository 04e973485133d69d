package com.obvizo.v2.core.widgets;

import com.obvizo.recyclerindicator.GBRecyclerIndicator;
import com.obvizo.v2.core.data.models.GBPhoto;
import com.obvizo.v2.core.widgets.content.newsletter.indicators.GBWidgetNewsletterIndicator;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoHighlightGridIndicator;
import com.obvizo.v2.core.widgets.indicators.WHeaderIndicator;
import com.obvizo.v2.core.widgets.indicators.WidgetCarouselIndicator;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetNavigationItem;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetNavigationIndicator;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the indicators of a widgets section from its widget list: for each widget its header (if
 * it has a title), then its items (banner widgets' items in one carousel); the newsletter cell
 * holds its header.
 */
public class WidgetsFactory {
	/** The section's list is a grid of this many columns; grid items take one, other rows all. */
	public static final int COLUMNS = 2;

	/** The URLs of the feeds that the section's widgets show. */
	public static Set<String> getFeedUrls(String sectionId) {
		// Keeps the widgets' order and holds one entry when several widgets share a source
		// section.
		Set<String> urls = new LinkedHashSet<>();
		for (String widgetId : Settings.getGbsettingsSectionsWidgets(sectionId)) {
			// A widget with no source section has no feed and adds no URL.
			if (!WidgetsSettings.getGbsettingsWidgetsSourcesectionid(widgetId).isEmpty()) {
				urls.add(feedUrl(widgetId));
			}
		}
		return urls;
	}

	/**
	 * Feeds are keyed by this URL both here and in createIndicators, so both must derive it
	 * through this one method.
	 */
	private static String feedUrl(String widgetId) {
		return Settings.getGbsettingsSectionsFeedurl(WidgetsSettings.getGbsettingsWidgetsSourcesectionid(widgetId));
	}

	/** The indicators of the section's widgets, in their order, over the feeds read by URL. */
	public static List<GBRecyclerIndicator> createIndicators(String sectionId, Map<String, JSONArray> feeds) {
		List<GBRecyclerIndicator> indicators = new ArrayList<>();
		for (String widgetId : Settings.getGbsettingsSectionsWidgets(sectionId)) {
			String type = WidgetsSettings.getGbsettingsWidgetsType(widgetId);
			if ("newsletter".equals(type)) {
				// The newsletter cell holds its own header.
				indicators.add(new GBWidgetNewsletterIndicator(new GBWidgetItem(widgetId)));
				continue;
			}
			// An untitled widget gets no header row.
			if (!WidgetsSettings.getGbsettingsWidgetsTitle(widgetId).isEmpty()) {
				indicators.add(new WHeaderIndicator(new GBWidgetItem(widgetId)));
			}
			// Both lists are built for every widget; each case below uses the one its type needs.
			List<GBWidgetPhoto> photos = new ArrayList<>();
			// A feed missing from the map gives the widget no photos.
			JSONArray feed = feeds.get(feedUrl(widgetId));
			for (int i = 0; feed != null && i < feed.length(); i++) {
				photos.add(new GBWidgetPhoto(widgetId, new GBPhoto(feed.optJSONObject(i))));
			}
			List<GBWidgetNavigationItem> items = new ArrayList<>();
			for (int i = 0; i < WidgetsSettings.getGbsettingsWidgetsItemsCount(widgetId); i++) {
				items.add(new GBWidgetNavigationItem(widgetId, WidgetsSettings.getGbsettingsWidgetsItem(widgetId, i)));
			}
			switch (type) {
			case "photobannervisual":
				// All banner photos go into one carousel row, which is added even when there are
				// no photos.
				List<GBRecyclerIndicator> banner = new ArrayList<>();
				for (GBWidgetPhoto photo : photos) {
					banner.add(new GBWidgetPhotoBannerVisualIndicator(photo));
				}
				indicators.add(new WidgetCarouselIndicator(sectionId, banner));
				break;
			case "photohighlightgrid":
			case "photohighlightunegrid":
				// Both highlight types share a cell and differ only in its type.
				boolean grid = "photohighlightgrid".equals(type);
				for (GBWidgetPhoto photo : photos) {
					indicators.add(new GBWidgetPhotoHighlightGridIndicator(photo, grid
							? GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.GRID_CELL
							: GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.UNEGRID_CELL));
				}
				break;
			case "navigationbannerslideshow":
				List<GBRecyclerIndicator> slides = new ArrayList<>();
				for (GBWidgetNavigationItem item : items) {
					slides.add(new GBWidgetNavigationIndicator(item, GBWidgetNavigationIndicator.NavigationCellType.BANNER_SLIDESHOW));
				}
				indicators.add(new WidgetCarouselIndicator(sectionId, slides));
				break;
			case "navigationlistgrid":
			case "navigationlistgridicon":
			case "navigationlistvisual":
				// Any type other than the two named ones gets LIST_VISUAL.
				GBWidgetNavigationIndicator.NavigationCellType cellType = "navigationlistgrid".equals(type)
						? GBWidgetNavigationIndicator.NavigationCellType.LIST_GRID : "navigationlistgridicon".equals(type)
						? GBWidgetNavigationIndicator.NavigationCellType.LIST_GRID_ICON : GBWidgetNavigationIndicator.NavigationCellType.LIST_VISUAL;
				for (GBWidgetNavigationItem item : items) {
					indicators.add(new GBWidgetNavigationIndicator(item, cellType));
				}
				break;
			// An unknown type adds only its header, and that only when it has a title.
			default:
				break;
			}
		}
		return indicators;
	}

	/** How many of the grid's columns the indicator's cell takes: one for the grid widgets' items. */
	public static int getSpanSize(GBRecyclerIndicator indicator) {
		// The widget type is looked up on each call. An indicator that is not a
		// WidgetBaseIndicator always spans all COLUMNS.
		return indicator instanceof WidgetBaseIndicator && Arrays.asList("photohighlightgrid", "navigationlistgrid", "navigationlistgridicon")
				.contains(WidgetsSettings.getGbsettingsWidgetsType(((WidgetBaseIndicator) indicator).getObjectData().getWidgetId()))
				? 1 : COLUMNS;
	}
}
