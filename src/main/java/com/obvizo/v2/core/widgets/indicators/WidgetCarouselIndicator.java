/*
 * Shows a list of indicators as a single horizontal carousel row inside another list. getViewCell
 * creates an empty horizontal RecyclerView, and each refreshCell gives it a new adapter over the
 * indicators passed to the constructor. Because the adapter is set on every refresh, a recycled
 * carousel never keeps the items of the row it showed before.
 */
package com.obvizo.v2.core.widgets.indicators;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerIndicator;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

import java.util.List;

/**
 * One row of a banner widget: its items' cells in a horizontal carousel.
 */
public class WidgetCarouselIndicator extends GBRecyclerIndicator {
	/**
	 * Passed to every nested adapter built in refreshCell.
	 */
	private final String mSectionId;

	public WidgetCarouselIndicator(String sectionId, List<? extends GBRecyclerIndicator> items) {
		super(items);
		mSectionId = sectionId;
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		// No adapter yet; refreshCell sets one for each row it binds.
		RecyclerView carousel = new RecyclerView(context);
		carousel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		UiUtils.reinitRecyclerView(carousel);
		carousel.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return carousel;
	}

	@Override
	public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters) {
	}

	/**
	 * The object data is the item list given to the constructor, which makes the unchecked cast
	 * hold; building a new adapter on each refresh replaces whatever a recycled carousel showed.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters,
			int position, int columnPosition) {
		((RecyclerView) viewHolder.itemView).setAdapter(new GBBaseRecyclerAdapter(mSectionId, (List<GBRecyclerIndicator>) getObjectData()));
	}

	@Override
	public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
		// The row takes plain default parameters, and its initCell ignores them.
		return new CommonListCellBaseUIParameters();
	}
}
