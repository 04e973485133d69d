/*
 * Builds a widgets section's screen as one vertical grid RecyclerView, then asks for every feed
 * URL the section's widgets need and fills the list once all of them have answered. The feeds,
 * keyed by URL, go to WidgetsFactory, which turns them into the indicators that the adapter shows.
 * mIndicators is read by both the span lookup and the adapter, so the two always see the same
 * rows. Scrolling reports the list's vertical offset to the navbar base class through onScroll.
 */
package com.obvizo.v2.core.widgets.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerIndicator;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.WidgetsFactory;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A widgets section: its widgets in one list, once the feeds they show are read.
 */
public class WidgetsFragment extends SimpleNavbarFragment {
	/**
	 * showWidgets clears and refills this same list object, so the span lookup created in
	 * onCreateView keeps seeing the current rows.
	 */
	private final List<GBRecyclerIndicator> mIndicators = new ArrayList<>();

	public WidgetsFragment() {
	}

	public WidgetsFragment(String sectionId) {
		super(sectionId, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		final RecyclerView list = new RecyclerView(getActivity());
		list.setId(R.id.widgets_list);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), WidgetsFactory.COLUMNS);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Each row's width in columns, out of WidgetsFactory.COLUMNS, comes from its
				// indicator; the position indexes mIndicators, which is the list the adapter was
				// given.
				return WidgetsFactory.getSpanSize(mIndicators.get(position));
			}
		});
		list.setLayoutManager(layoutManager);
		UiUtils.reinitRecyclerView(list);
		// When content is not meant to start under the navbar, the navbar height is added to the
		// top padding so the first widget starts below it.
		int navbar = UiUtils.shouldContentStartUnderNavbar(mSectionId, true) ? 0 : NavbarUtils.getNavbarHeight(mSectionId);
		list.setPadding(0, Settings.getGbsettingsSectionsMarginTop(mSectionId, true) + navbar, 0,
				Settings.getGbsettingsSectionsMarginBottom(mSectionId, true));
		list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only the total vertical offset is passed; the other arguments are always zero.
				onScroll(0, recyclerView.computeVerticalScrollOffset(), 0, 0);
			}
		});
		getContentView().addView(list);

		final Map<String, JSONArray> feeds = new HashMap<>();
		final List<String> urls = new ArrayList<>(WidgetsFactory.getFeedUrls(mSectionId));
		for (final String url : urls) {
			DataManager.instance().loadFeed(url, new DataManager.OnFeedLoadedListener() {
				@Override
				public void onFeedLoaded(JSONArray items) {
					feeds.put(url, items);
					// Only the answer that brings the map up to one entry per requested URL shows
					// the widgets; until then the list has no adapter.
					if (feeds.size() == urls.size()) {
						showWidgets(list, feeds);
					}
				}
			});
		}
		// With no feeds to wait for, no callback would ever run, so the widgets are shown at once
		// with an empty map.
		if (urls.isEmpty()) {
			showWidgets(list, feeds);
		}
		return view;
	}

	private void showWidgets(RecyclerView list, Map<String, JSONArray> feeds) {
		// Clearing first means a second call replaces the rows instead of appending to them.
		mIndicators.clear();
		mIndicators.addAll(WidgetsFactory.createIndicators(mSectionId, feeds));
		list.setAdapter(new GBBaseRecyclerAdapter(mSectionId, mIndicators));
	}
}
