/*
 * Shows a widget's title header as one full-width row in the widgets list. getViewCell creates the
 * header cell, refreshCell sets its title and header font from the widget's settings, and
 * getUIParameters builds the widget's common parameters for the row. initCell does nothing, so all
 * binding happens on refresh.
 */
package com.obvizo.v2.core.widgets.indicators;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerIndicator;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;

/**
 * The title header above a widget.
 */
public class WHeaderIndicator extends GBRecyclerIndicator {

	public WHeaderIndicator(GBWidgetItem widget) {
		super(widget);
	}

	@Override
	public GBWidgetItem getObjectData() {
		// The object data is the widget item passed to the constructor, which makes the cast hold.
		return (GBWidgetItem) super.getObjectData();
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		WHeaderCell cell = new WHeaderCell(context);
		// Full width so the header spans the row; its height follows its content.
		cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return cell;
	}

	@Override
	public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters) {
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters,
			int position, int columnPosition) {
		// Only the widget id is read from the item; title and font come from WidgetsSettings by
		// that id.
		String widgetId = getObjectData().getWidgetId();
		((WHeaderCell) viewHolder.itemView).setHeader(WidgetsSettings.getGbsettingsWidgetsTitle(widgetId),
				WidgetsSettings.getGbsettingsWidgetsHeaderfont(widgetId));
	}

	@Override
	public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
		// A fresh parameters object is built per call from the section and the widget id.
		return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
	}
}
