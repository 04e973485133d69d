package com.obvizo.v2.core.common.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.windfinder.R;

/**
 * The page of a section that the app does not know.
 */
public class NotFoundFragment extends Fragment {

	public NotFoundFragment() {
	}

	public NotFoundFragment(String sectionId) {
		Bundle args = new Bundle();
		args.putString("EXTRA_SECTION_ID", sectionId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setText(getString(R.string.section_not_found, getArguments() != null ? getArguments().getString("EXTRA_SECTION_ID") : ""));
		return view;
	}
}
