/*
 * A ScrollView that passes every scroll change to each registered callback, in the order they were
 * registered, after ScrollView's own handling. Callbacks can only be added, and a callback added
 * twice is called twice.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that tells its callbacks when it scrolls.
 */
public class ObservableScrollView extends ScrollView {
	private final List<OnScrollChangedCallback> mCallbacks = new ArrayList<>();

	public interface OnScrollChangedCallback {
		void onScroll(int left, int top, int oldLeft, int oldTop);
	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addOnScrollChangedCallback(OnScrollChangedCallback callback) {
		mCallbacks.add(callback);
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		// Super runs first so the view's own scroll handling is done before the callbacks run.
		super.onScrollChanged(left, top, oldLeft, oldTop);
		for (OnScrollChangedCallback callback : mCallbacks) {
			callback.onScroll(left, top, oldLeft, oldTop);
		}
	}
}
