/*
 * Shows the root menu of one browsing mode as a background layer with a recycler list on top;
 * subclasses choose the mode and the list's layout manager. initMenuUI must be called before the
 * menu shows anything, because it stores the click listener and builds the first cells.
 * refreshUIElements rebuilds the cells from ElementsFactoryManager and reapplies the remembered
 * selection. Showing and hiding only change visibility.
 */
package com.obvizo.v2.core.roots.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.BrowsingUtils;
import com.obvizo.v2.core.roots.elements.ElementsFactoryManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The root menu: lists the elements of its browsing mode over the mode's background, marks the
 * selected one and reports clicks to the listener.
 */
public abstract class AbsRootMenuView extends FrameLayout {
	private final FrameLayout mBackground;
	private final RecyclerView mRecyclerView;
	/**
	 * One indicator per element, rebuilt on every refresh; the selection flags live in these
	 * objects.
	 */
	private final List<GBBaseBrowsingElementIndicator> mIndicators = new ArrayList<>();
	private GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener mListener;
	/**
	 * Kept across refreshes so a rebuilt list keeps its highlight; null selects nothing.
	 */
	private String mSelectedElementId;

	public AbsRootMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBackground = new FrameLayout(context);
		// Added first so it is drawn beneath the list.
		addView(mBackground, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mRecyclerView = new RecyclerView(context);
		// Called from the constructor, so createLayoutManager runs before subclass fields are
		// initialised and must not rely on them.
		mRecyclerView.setLayoutManager(createLayoutManager(context));
		UiUtils.reinitRecyclerView(mRecyclerView);
		addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void initMenuUI(GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener listener) {
		mListener = listener;
		refreshUIElements();
	}

	/** Rebuilds the element cells and the background, whose blur shows the window as it is now. */
	public void refreshUIElements() {
		BrowsingSettings.GBBrowsingModeType mode = getBrowsingModeType();
		// Cleared in place, and the new adapter is given this same list.
		mIndicators.clear();
		for (GBBaseBrowsingElementItem element : ElementsFactoryManager.getInstance().getElements(mode)) {
			mIndicators.add(new GBBaseBrowsingElementIndicator(mode, element, mListener));
		}
		// Reapplies the remembered selection to the new indicators before they are handed to an
		// adapter.
		selectElementIndicator(mSelectedElementId);
		mRecyclerView.setAdapter(new GBBaseRecyclerAdapter(null, mIndicators));
		// The blur draws the activity's window, so the activity (the listener) is its context.
		BrowsingUtils.setMenuBackgroundEffect(mListener instanceof Context ? (Context) mListener : getContext(), mBackground,
				BrowsingSettings.getGBSettingsRootBrowsingBackgroundcolor(mode),
				BrowsingSettings.getGBSettingsRootBrowsingBackgroundimageurl(mode),
				BrowsingSettings.getGBSettingsRootBrowsingBackgroundgradient(mode),
				BrowsingSettings.getGBSettingsRootBrowsingBackgroundeffect(mode));
	}

	public void selectElementIndicator(String elementId) {
		mSelectedElementId = elementId;
		for (GBBaseBrowsingElementIndicator indicator : mIndicators) {
			// Matches by element id; a null elementId matches nothing, which clears every cell.
			indicator.setSelected(indicator.getObjectData().getElementId().equals(elementId));
		}
		// The adapter is null before the first refresh; otherwise the cells rebind and show the
		// new flags.
		if (mRecyclerView.getAdapter() != null) {
			mRecyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	public void onShowMenu() {
		setVisibility(VISIBLE);
	}

	public void onHiddingMenu() {
		setVisibility(GONE);
	}

	/**
	 * Chooses which elements, font, colours and background settings this menu reads.
	 */
	protected abstract BrowsingSettings.GBBrowsingModeType getBrowsingModeType();

	protected abstract RecyclerView.LayoutManager createLayoutManager(Context context);
}
