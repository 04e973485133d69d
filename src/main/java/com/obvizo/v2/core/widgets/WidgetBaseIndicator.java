package com.obvizo.v2.core.widgets;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerIndicator;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.Settings;

import java.util.Arrays;

/**
 * The base of the indicators of a widget's items: draws the widget's borders and the section's
 * side margins.
 */
public abstract class WidgetBaseIndicator extends GBRecyclerIndicator {
	protected GBWidgetItem widgetItem;

	public WidgetBaseIndicator(GBWidgetItem item) {
		super(item);
		widgetItem = item;
	}

	@Override
	public GBWidgetItem getObjectData() {
		return widgetItem;
	}

	/** Cells are shared only among the items of one widget, so that each keeps its widget's style. */
	@Override
	public Object getViewType() {
		// The list compares by content, so two widgets with the same cell class still differ, e.g.
		// [type, "w1"] and [type, "w2"].
		return Arrays.asList(super.getViewType(), widgetItem.getWidgetId());
	}

	/**
	 * Subclasses call this first for the borders. The cell must be a WidgetCommonCell and the
	 * parameters WidgetCommonBaseUIParameters, or the casts throw.
	 */
	@Override
	public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters,
			int position, int columnPosition) {
		((WidgetCommonCell) viewHolder.itemView).setBorders(widgetItem.showBorderTop(), widgetItem.showBorderBottom(),
				((WidgetCommonBaseUIParameters) uiParameters).mBorderColor);
	}

	/**
	 * Pads the cell with the section's left margin in the first column and its right margin when it
	 * reaches the last of nbColumns (as a full-row cell does); a full width cell gets neither.
	 */
	public void manageMargins(WidgetCommonCell cell, CommonListCellBaseUIParameters uiParameters, int columnPosition, int nbColumns,
			boolean fullWidth) {
		String sectionId = ((WidgetCommonBaseUIParameters) uiParameters).mSectionId;
		int left = !fullWidth && columnPosition == 0 ? Settings.getGbsettingsSectionsMarginLeft(sectionId, true) : 0;
		// With COLUMNS 2, a one-span cell at column 1 gets the right margin (1 + 1 >= 2), and at
		// column 0 only the left one. A two-span cell at column 0 gets both.
		int right = !fullWidth && columnPosition + WidgetsFactory.getSpanSize(this) >= nbColumns ? Settings.getGbsettingsSectionsMarginRight(sectionId, true) : 0;
		cell.setPadding(left, cell.getPaddingTop(), right, cell.getPaddingBottom());
	}
}
