/*
 * The base fragment for a section page. The section id and category index travel in the argument
 * bundle and are read back in onCreate, and onCreateView builds the navbar from the section's
 * settings. Subclasses call super.onCreateView first and then add their views to getContentView().
 * When the fragment is registered as a callback on an ObservableScrollView, onScroll fades a
 * transparent navbar in as the content scrolls.
 */
package com.obvizo.v2.core.common.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.ObservableScrollView;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

/**
 * A section's page: a navbar with the section's title and a button that toggles the root menu,
 * over a content container into which subclasses inflate their content.
 */
public class SimpleNavbarFragment extends Fragment implements ObservableScrollView.OnScrollChangedCallback {
	protected String mSectionId;
	protected int mCategoryIndex;
	private ViewGroup mContentView;
	private View mNavbar;

	public SimpleNavbarFragment() {
	}

	/**
	 * The values go into the arguments rather than fields so they survive the system recreating
	 * the fragment through the no-argument constructor.
	 */
	public SimpleNavbarFragment(String sectionId, int categoryIndex) {
		Bundle args = new Bundle();
		args.putString("EXTRA_SECTION_ID", sectionId);
		args.putInt("EXTRA_CATEGORY_INDEX", categoryIndex);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mSectionId = getArguments().getString("EXTRA_SECTION_ID");
			// Falls back to -1, meaning the whole section, when no index was stored.
			mCategoryIndex = getArguments().getInt("EXTRA_CATEGORY_INDEX", -1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.simple_navbar_fragment, container, false);
		mContentView = (ViewGroup) view.findViewById(R.id.navbar_fragment_content);
		View navbar = mNavbar = view.findViewById(R.id.navbar);
		navbar.getLayoutParams().height = NavbarUtils.getNavbarHeight(mSectionId);
		// A section that hides its navbar gets a height of 0, and the bar is taken out of the
		// layout.
		navbar.setVisibility(navbar.getLayoutParams().height > 0 ? View.VISIBLE : View.GONE);
		if (NavbarUtils.isNavbarTransparent(mSectionId)) {
			navbar.setBackgroundColor(Color.TRANSPARENT);
		}
		((TextView) view.findViewById(R.id.navbar_title)).setText(Settings.getGbsettingsSectionsTitle(mSectionId));
		view.findViewById(R.id.navbar_menu_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowsingMenuControllerHelper.sendAction(getActivity(), BrowsingMenuControllerHelper.ACTION_TOGGLE_MENU, null);
			}
		});
		return view;
	}

	/** A transparent navbar turns opaque as the content scrolls under it. */
	@Override
	public void onScroll(int left, int top, int oldLeft, int oldTop) {
		// The height check keeps the division below from dividing by zero while the navbar is not
		// laid out yet or is hidden.
		if (NavbarUtils.isNavbarTransparent(mSectionId) && mNavbar.getHeight() > 0) {
			// Opacity is the scroll offset divided by the navbar height, capped at 1; with a 120
			// px navbar, scrolling 60 px gives 0.5 and scrolling 240 px gives 1.
			mNavbar.setBackgroundColor(UiUtils.addOpacity(getResources().getColor(R.color.navbar_background),
					Math.min(1f, (float) top / mNavbar.getHeight())));
		}
	}

	public ViewGroup getContentView() {
		return mContentView;
	}
}
