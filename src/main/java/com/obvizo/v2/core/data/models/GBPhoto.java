package com.obvizo.v2.core.data.models;

import com.obvizo.v2.core.widgets.WidgetsSettings;

import org.json.JSONObject;

/**
 * A photo, from one item of a photo section's feed: {"title", "imageurl", "author",
 * "authoravatarurl", "date"}.
 */
public class GBPhoto {
	private final String mTitle;
	private final PhotoImage mPhotoImage;
	private final String mAuthor;
	private final String mAuthorAvatarUrl;
	private final String mDate;

	/** The photo's image. */
	public static class PhotoImage {
		private final String mUrl;

		PhotoImage(String url) {
			mUrl = url;
		}

		public String getUrl() {
			return mUrl;
		}
	}

	/**
	 * The item must not be null. Missing keys give "", except the avatar URL.
	 */
	public GBPhoto(JSONObject item) {
		mTitle = item.optString("title");
		mPhotoImage = new PhotoImage(item.optString("imageurl"));
		mAuthor = item.optString("author");
		// Null when absent, so callers test the avatar for null and the other fields for "".
		mAuthorAvatarUrl = item.optString("authoravatarurl", null);
		mDate = item.optString("date");
	}

	public String getTitle() {
		return mTitle;
	}

	public PhotoImage getPhotoImage() {
		return mPhotoImage;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public String getAuthorAvatarUrl() {
		return mAuthorAvatarUrl;
	}

	/** The author, the date, or both joined by " · ", as the type says; null when that is empty. */
	public String formatSubtitleWithInfosContentType(WidgetsSettings.InfosContentType type) {
		String text;
		switch (type) {
		case AUTHOR:
			text = mAuthor;
			break;
		case DATE:
			text = mDate;
			break;
		case AUTHOR_AND_DATE:
			// No separator when either part is empty. Author "Ann" with date "" gives "Ann"; with
			// date "Monday" it gives "Ann · Monday".
			text = mAuthor.isEmpty() || mDate.isEmpty() ? mAuthor + mDate : mAuthor + " · " + mDate;
			break;
		default:
			text = "";
			break;
		}
		// Types other than the three also reach here as "" and come back null.
		return text.isEmpty() ? null : text;
	}
}
