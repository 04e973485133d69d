package com.obvizo.recyclerindicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;

/**
 * One item of a GBBaseRecyclerAdapter: creates its cell, sets it up once with the UI parameters,
 * and fills it on each bind.
 */
public abstract class GBRecyclerIndicator {
	private final Object mObjectData;

	public GBRecyclerIndicator(Object objectData) {
		mObjectData = objectData;
	}

	public Object getObjectData() {
		return mObjectData;
	}

	/** Indicators of one view type share their recycled cells; by default, those of one class. */
	public Object getViewType() {
		return getClass();
	}

	/**
	 * Called only when the adapter creates a new cell of this view type.
	 */
	public abstract View getViewCell(Context context, ViewGroup parent);

	public abstract void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters);

	/**
	 * Called on every bind; the cell may last have shown another indicator of the same view type.
	 */
	public abstract void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter,
			CommonListCellBaseUIParameters uiParameters, int position, int columnPosition);

	public abstract CommonListCellBaseUIParameters getUIParameters(String sectionId);
}
