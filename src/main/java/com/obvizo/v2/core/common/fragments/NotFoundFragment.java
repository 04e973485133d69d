package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.windfinder.R;

/**
 * The page of a section that the app does not know, under a navbar whose button toggles the menu.
 */
public class NotFoundFragment extends SimpleNavbarFragment {

	/**
	 * The no-argument constructor lets the system recreate the fragment; the section id then comes
	 * back from the arguments.
	 */
	public NotFoundFragment() {
	}

	public NotFoundFragment(String sectionId) {
		super(sectionId, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		// A null section id shows as empty text.
		text.setText(getString(R.string.section_not_found, mSectionId != null ? mSectionId : ""));
		// The content view exists only once super.onCreateView has run.
		getContentView().addView(text);
		return view;
	}
}
