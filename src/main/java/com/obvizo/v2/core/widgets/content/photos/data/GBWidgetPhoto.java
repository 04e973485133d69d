/*
 * Pairs a photo model with the id of the widget that shows it; the constructor keeps both and the
 * getter returns the photo.
 */
package com.obvizo.v2.core.widgets.content.photos.data;

import com.obvizo.v2.core.data.models.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * A photo shown by a photo widget.
 */
public class GBWidgetPhoto extends GBWidgetItem {
	private final GBPhoto mGbPhoto;

	public GBWidgetPhoto(String widgetId, GBPhoto gbPhoto) {
		super(widgetId);
		mGbPhoto = gbPhoto;
	}

	public GBPhoto getGbPhoto() {
		return mGbPhoto;
	}
}
