/*
 * Adapts one root menu element to a recycler cell. getViewCell builds a padded text view, initCell
 * applies the mode's title font, and refreshCell fills in the title, icon, selection colour and
 * click handler each time the cell is bound. The menu view sets the selected flag from outside,
 * and it only shows on the next refresh. The browsing mode chooses both the cell layout and which
 * settings are read.
 */
package com.obvizo.v2.core.roots.indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerIndicator;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;

/**
 * Draws one element of the root menu (icon, title, selected state) and reports its clicks.
 */
public class GBBaseBrowsingElementIndicator extends GBRecyclerIndicator {

	/**
	 * Receives the element of the clicked cell.
	 */
	public interface OnElementIndicatorClickListener {
		void onClick(GBBaseBrowsingElementItem gbBaseBrowsingElementItem);
	}

	private final BrowsingSettings.GBBrowsingModeType mMode;
	private final OnElementIndicatorClickListener mListener;
	/**
	 * Read only in refreshCell, so a change appears after the adapter rebinds.
	 */
	private boolean mSelected;

	public GBBaseBrowsingElementIndicator(BrowsingSettings.GBBrowsingModeType mode, GBBaseBrowsingElementItem element,
			OnElementIndicatorClickListener listener) {
		super(element);
		mMode = mode;
		mListener = listener;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}

	@Override
	public GBBaseBrowsingElementItem getObjectData() {
		// Narrows the object that the constructor passed to the base class.
		return (GBBaseBrowsingElementItem) super.getObjectData();
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		GBTextView cell = new GBTextView(context);
		// Applies 12 dp of padding on every side, and half of it as the gap between icon and
		// title.
		int padding = UiUtils.convertDpToPixel(12, context);
		cell.setPadding(padding, padding, padding, padding);
		cell.setCompoundDrawablePadding(padding / 2);
		// Old-grid cells centre their content; other modes keep it at the start, centred
		// vertically.
		cell.setGravity(mMode == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID ? Gravity.CENTER
				: Gravity.CENTER_VERTICAL);
		cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return cell;
	}

	@Override
	public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters) {
		((GBTextView) viewHolder.itemView).setGBSettingsFont(BrowsingSettings.getGBSettingsRootBrowsingTitlefont(mMode));
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters,
			int position, int columnPosition) {
		GBTextView cell = (GBTextView) viewHolder.itemView;
		cell.setText(getObjectData().getTitle());
		// The icon URL may be null for an element without an icon.
		Drawable icon = DataManager.instance().getSettingsDrawable(getObjectData().getIconUrl());
		// In the old grid the icon sits above the title; in other modes it sits to the left.
		if (mMode == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID) {
			cell.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		} else {
			cell.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		}
		cell.setSelected(mSelected);
		// Unselected cells are transparent so the menu background shows through.
		cell.setBackgroundColor(mSelected ? BrowsingSettings.getGBSettingsRootBrowsingSelectedcolor(mMode) : Color.TRANSPARENT);
		// A new listener is set on each bind because a recycled view may have shown another
		// element before.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClick(getObjectData());
			}
		});
	}

	@Override
	public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
		// Each call returns fresh default parameters; the section id is not used.
		return new CommonListCellBaseUIParameters();
	}
}
