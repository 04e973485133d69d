package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;

/**
 * The frame of every widget cell: the widget content (padded), holding the content into which a
 * subclass inflates its layout, between the widget's top and bottom border lines.
 */
public abstract class WidgetCommonCell extends FrameLayout {
	protected ViewGroup mContent;
	private FrameLayout mWidgetContent;
	private View mBorderTop;
	private View mBorderBottom;

	public WidgetCommonCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WidgetCommonCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WidgetCommonCell(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// RecyclerView params let the cell be a list item as it is: full width, as tall as its
		// content.
		setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mWidgetContent = new FrameLayout(context);
		addView(mWidgetContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContent = new FrameLayout(context);
		// The content sits inside the padded widget content, so setWidgetPadding insets it while
		// the borders, children of this frame, stay full width.
		mWidgetContent.addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mBorderTop = new View(context);
		// One-pixel lines, added after the content so they draw over it.
		addView(mBorderTop, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.TOP));
		mBorderBottom = new View(context);
		addView(mBorderBottom, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
		// Both borders stay hidden until setBorders is called with the widget's settings.
		setBorders(false, false, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The borders span the cell, also where it wraps its content (a frame then measures a lone
		// MATCH_PARENT child 0 px wide).
		for (View border : new View[]{mBorderTop, mBorderBottom}) {
			border.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(border.getLayoutParams().height, MeasureSpec.EXACTLY));
		}
	}

	/** Finds the subclass's views, which it inflates after this constructor. */
	protected abstract void findViews();

	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		// Subclasses that override this call super first, before touching their views.
		findViews();
	}

	public void setBorders(boolean top, boolean bottom, int color) {
		mBorderTop.setBackgroundColor(color);
		mBorderBottom.setBackgroundColor(color);
		mBorderTop.setVisibility(top ? VISIBLE : GONE);
		mBorderBottom.setVisibility(bottom ? VISIBLE : GONE);
	}

	public ViewGroup getContent() {
		return mContent;
	}

	public ViewGroup getWidgetContent() {
		return mWidgetContent;
	}

	public void setWidgetPadding(int left, int top, int right, int bottom) {
		mWidgetContent.setPadding(left, top, right, bottom);
	}
}
