/*
 * Adapts a list of indicators to a RecyclerView, and each indicator creates, sets up and fills its
 * own cell. getItemViewType turns each indicator's view-type key into an int, its position in a
 * shared list of keys in the order they were first seen. onCreateViewHolder turns that int back
 * into the first indicator with an equal key, then creates that indicator's cell and initialises
 * it once. On each bind, the item's column is found when a GridLayoutManager lays it out and is
 * passed to the indicator's refreshCell.
 */
package com.obvizo.recyclerindicator;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of indicators; cells of one view type are recycled among
 * themselves.
 */
public class GBBaseRecyclerAdapter extends RecyclerView.Adapter<GBRecyclerViewHolder> {
	private final String mSectionId;
	private final List<? extends GBRecyclerIndicator> mIndicators;
	/**
	 * Keys are kept in the order first seen and compared by equals, so a key's int stays the same
	 * for this adapter's life; for example, types A, B, A give 0, 1, 0.
	 */
	private final List<Object> mViewTypes = new ArrayList<>();
	/**
	 * Set only once the adapter is attached; until then every bind reports column 0.
	 */
	private RecyclerView mRecyclerView;

	public GBBaseRecyclerAdapter(String sectionId, List<? extends GBRecyclerIndicator> indicators) {
		mSectionId = sectionId;
		mIndicators = indicators;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
	}

	@Override
	public int getItemViewType(int position) {
		Object type = mIndicators.get(position).getViewType();
		if (!mViewTypes.contains(type)) {
			mViewTypes.add(type);
		}
		// indexOf finds the key by the same equals test that contains used above.
		return mViewTypes.indexOf(type);
	}

	@Override
	public GBRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		for (GBRecyclerIndicator indicator : mIndicators) {
			// RecyclerView only passes ints that getItemViewType returned, so this index is
			// already in the list.
			if (indicator.getViewType().equals(mViewTypes.get(viewType))) {
				GBRecyclerViewHolder holder = new GBRecyclerViewHolder(indicator.getViewCell(parent.getContext(), parent));
				indicator.initCell(holder, indicator.getUIParameters(mSectionId));
				return holder;
			}
		}
		throw new IllegalArgumentException("No indicator of view type " + viewType);
	}

	@Override
	public void onBindViewHolder(GBRecyclerViewHolder holder, int position) {
		GBRecyclerIndicator indicator = mIndicators.get(position);
		int column = 0;
		if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
			GridLayoutManager grid = (GridLayoutManager) mRecyclerView.getLayoutManager();
			// The span index within the row; when items span more than one column, it is the first
			// span the item occupies.
			column = grid.getSpanSizeLookup().getSpanIndex(position, grid.getSpanCount());
		}
		indicator.refreshCell(holder, this, indicator.getUIParameters(mSectionId), position, column);
	}

	@Override
	public int getItemCount() {
		return mIndicators.size();
	}
}
