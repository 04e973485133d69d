/*
 * Shows one item of a navigation widget in one of four cell kinds chosen by mType: getViewCell
 * creates the cell, getUIParameters builds the matching parameter class, initCell styles it and
 * refreshCell fills it from the item. refreshCell dispatches on the cell's class, and every branch
 * goes through bind, which sets the title, description and button text, loads a background image
 * where the cell has one, and makes both the cell and its button open the item's link. The icon
 * grid cell has no background image; it draws its icon from the item's image URL, tinted with its
 * parameters' icon colour.
 */
package com.obvizo.v2.core.widgets.navigation.indicators;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.settings.GBSettingsImage;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetNavigationItem;
import com.obvizo.v2.core.widgets.navigation.views.WBannerNavigationSlideshowCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationGridIconCell;
import com.obvizo.v2.core.widgets.navigation.views.WListNavigationVisualCell;

/**
 * An item of a navigation widget in the cell of the widget's type; a click on the cell or its
 * button opens the item's link.
 */
public class GBWidgetNavigationIndicator extends WidgetBaseIndicator {

	/**
	 * LIST_VISUAL is reached through the default branch of both switches, so getViewCell and
	 * getUIParameters must keep pairing each value with the same cell class.
	 */
	public enum NavigationCellType {
		BANNER_SLIDESHOW, LIST_GRID, LIST_GRID_ICON, LIST_VISUAL
	}

	/**
	 * Fixed at construction; every later choice of cell and parameters follows from it.
	 */
	private final NavigationCellType mType;

	public GBWidgetNavigationIndicator(GBWidgetNavigationItem item, NavigationCellType type) {
		super(item);
		mType = type;
	}

	@Override
	public GBWidgetNavigationItem getObjectData() {
		return (GBWidgetNavigationItem) super.getObjectData();
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		switch (mType) {
		case BANNER_SLIDESHOW:
			return new WBannerNavigationSlideshowCell(context);
		case LIST_GRID:
			return new WListNavigationGridCell(context);
		case LIST_GRID_ICON:
			return new WListNavigationGridIconCell(context);
		default:
			return new WListNavigationVisualCell(context);
		}
	}

	/**
	 * The parameters here are the ones getUIParameters built, each from a widget UI parameter
	 * class, which the cast relies on.
	 */
	@Override
	public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters) {
		((WidgetCommonCell) viewHolder.itemView).initUI((WidgetCommonBaseUIParameters) uiParameters);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters,
			int position, int columnPosition) {
		// The base refresh runs before this one fills the cell's own views.
		super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
		View cell = viewHolder.itemView;
		String widgetId = widgetItem.getWidgetId();
		// Anything not matched by the three checks is cast to the visual cell, the one getViewCell
		// makes for LIST_VISUAL.
		if (cell instanceof WBannerNavigationSlideshowCell) {
			WBannerNavigationSlideshowCell slide = (WBannerNavigationSlideshowCell) cell;
			// The slideshow and visual cells adjust to the widget's under-navbar setting; the two
			// grid cells skip this step.
			slide.refreshUnderNavbarMode(widgetId);
			bind(slide, slide.getViewTextTitle(), slide.getViewTextDescription(), slide.getViewButton(), slide.getViewImageBackground());
		} else if (cell instanceof WListNavigationGridCell) {
			WListNavigationGridCell grid = (WListNavigationGridCell) cell;
			bind(grid, grid.getViewTextTitle(), grid.getViewTextDescription(), grid.getViewButton(), grid.getViewImageBackground());
		} else if (cell instanceof WListNavigationGridIconCell) {
			WListNavigationGridIconCell icon = (WListNavigationGridIconCell) cell;
			// The icon cell passes null as the image, so bind loads no background; the icon is set
			// on the next line instead.
			bind(icon, icon.getViewTextTitle(), icon.getViewTextSubtitle(), icon.getViewButton(), null);
			// The cast holds because LIST_GRID_ICON, the only type that makes this cell, also
			// builds WNavigationGridIconUIParameters.
			icon.getViewImageIcon().setImageBitmap(UiUtils.generateSettingsImageBitmap(new GBSettingsImage(getObjectData().getImageUrl(), false),
					((WListNavigationGridIconCell.WNavigationGridIconUIParameters) uiParameters).mIconColor));
		} else {
			WListNavigationVisualCell visual = (WListNavigationVisualCell) cell;
			visual.refreshUnderNavbarMode(widgetId);
			bind(visual, visual.getViewTextTitle(), visual.getViewTextDescription(), visual.getViewButton(), visual.getViewImageBackground());
		}
	}

	private void bind(View cell, TextView title, TextView description, Button button, ImageView image) {
		title.setText(getObjectData().getTitle());
		description.setText(getObjectData().getDescription());
		button.setText(getObjectData().getButtonText());
		// optString gives an empty string for a missing buttontext, so an item without one shows
		// no button.
		button.setVisibility(getObjectData().getButtonText().isEmpty() ? View.GONE : View.VISIBLE);
		// Null for the icon cell, whose image is drawn separately.
		if (image != null) {
			DataManager.instance().loadItemImage(getObjectData().getImageUrl(), image, null);
		}
		// One listener serves both cell and button; it reads the link from the item at click time
		// rather than at binding.
		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the cell's context to be an Activity.
				GBLinkNavigationController.openLinkNavigation((Activity) v.getContext(), getObjectData().getLink());
			}
		};
		// Listeners are set again on every refresh, so a recycled cell opens the link of the item
		// it now shows.
		cell.setOnClickListener(open);
		button.setOnClickListener(open);
	}

	@Override
	public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
		String widgetId = widgetItem.getWidgetId();
		// Each branch builds the parameter class that belongs to the same cell class getViewCell
		// returns for that type.
		switch (mType) {
		case BANNER_SLIDESHOW:
			return new WBannerNavigationSlideshowCell.WBannerNavigationSlideshowUIParameters().generateWidgetParameters(sectionId, widgetId);
		case LIST_GRID:
			return new WListNavigationGridCell.WListNavigationGridUIParameters().generateWidgetParameters(sectionId, widgetId);
		case LIST_GRID_ICON:
			return new WListNavigationGridIconCell.WNavigationGridIconUIParameters().generateWidgetParameters(sectionId, widgetId);
		default:
			return new WListNavigationVisualCell.WListNavigationVisualUIParameters().generateWidgetParameters(sectionId, widgetId);
		}
	}
}
