/*
 * Builds one cell of a photo banner carousel: a fixed-width content area holding an image with a
 * title and a subtitle over it, inflated from a layout into the base cell's content view.
 * findViews looks the three views up by id. initUI applies the widget's title and subtitle fonts
 * on top of the base styling. The getters hand the views to whatever fills them with a photo.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.windfinder.R;

/**
 * A photo of a banner carousel, with its title and subtitle over it.
 */
public class WPhotoBannerVisualCell extends WidgetCommonCell {
	private ImageView mViewImage;
	private GBTextView mViewTextTitle;
	private GBTextView mViewTextSubtitle;

	public WPhotoBannerVisualCell(Context context) {
		super(context);
		// Both dimensions are wrap-content here; the fixed width is set on the inner content view
		// on the next line, not on the cell itself.
		setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Every banner item gets the same width from one dimension resource, so items line up side
		// by side in a horizontal carousel.
		getWidgetContent().getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_width);
		// Passing true attaches the inflated views directly under mContent.
		LayoutInflater.from(context).inflate(R.layout.widget_photo_banner_visual_cell, mContent, true);
	}

	@Override
	protected void findViews() {
		mViewImage = (ImageView) findViewById(R.id.ivWPhotoBannerImage);
		mViewTextTitle = (GBTextView) findViewById(R.id.tvWPhotoBannerTitle);
		mViewTextSubtitle = (GBTextView) findViewById(R.id.tvWPhotoBannerSubtitle);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);
		mViewTextTitle.setGBSettingsFont(uiParameters.mTitleFont);
		mViewTextSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);
	}

	public ImageView getViewImage() {
		return mViewImage;
	}

	public GBTextView getViewTextTitle() {
		return mViewTextTitle;
	}

	public GBTextView getViewTextSubtitle() {
		return mViewTextSubtitle;
	}
}
