package com.obvizo.v2.core.data.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the images and fonts that the settings and the items name. A URL with a scheme (file:,
 * http:, https:) is read with java.net.URL, a bare path from the app's assets.
 */
public class DataManager {
	private static final String TAG = DataManager.class.getSimpleName();
	private static DataManager sInstance;

	/**
	 * Two background threads read feeds and images, so their tasks can finish in any order.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Holds up to 32 bitmaps, counted by entry, not by size.
	 */
	private final LruCache<String, Bitmap> mImageCache = new LruCache<>(32);
	/**
	 * A null value marks a font that failed, so it is not read again.
	 */
	private final Map<String, Typeface> mTypefaces = new HashMap<>();

	public interface OnLoadItemImageListener {
		void onImageLoadedSuccess();

		void onImageLoadedFailed();
	}

	public interface OnFeedLoadedListener {
		/** The feed's items, or null when it could not be read. */
		void onFeedLoaded(JSONArray items);
	}

	/**
	 * Synchronized so only one instance is ever made.
	 */
	public static synchronized DataManager instance() {
		if (sInstance == null) {
			sInstance = new DataManager();
		}
		return sInstance;
	}

	/** Opens the URL or the asset path, as the class comment says. */
	public InputStream open(String url) throws IOException {
		// Only the lowercase schemes match; anything else is read as an asset path.
		if (url.matches("^(file|https?):.*")) {
			return new URL(url).openStream();
		}
		return GBApplication.getAppContext().getAssets().open(url);
	}

	/** The image at the URL, or null when it is missing or unreadable. */
	public Bitmap getSettingsBitmap(String url) {
		if (!Utils.isStringValid(url)) {
			return null;
		}
		try (InputStream in = open(url)) {
			// decodeStream gives null for data that is no image, and this returns that null.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			GBLog.w(TAG, "Image not readable: " + url);
			return null;
		}
	}

	public Drawable getSettingsDrawable(String url) {
		Bitmap bitmap = getSettingsBitmap(url);
		return bitmap != null ? new BitmapDrawable(GBApplication.getAppResources(), bitmap) : null;
	}

	/** The font at the URL, or null when it is missing or unreadable. */
	public synchronized Typeface getTypeface(String url) {
		if (!Utils.isStringValid(url)) {
			return null;
		}
		if (!mTypefaces.containsKey(url)) {
			Typeface typeface = null;
			try (InputStream in = open(url)) {
				// A Typeface is made from a file, so the bytes are copied to the cache dir; one
				// URL always gets the same file name, overwritten on each read.
				File file = new File(GBApplication.getAppContext().getCacheDir(), "font" + url.hashCode());
				try (OutputStream out = new FileOutputStream(file)) {
					out.write(readAll(in));
				}
				typeface = Typeface.createFromFile(file);
			} catch (IOException | RuntimeException e) {
				GBLog.w(TAG, "Font not readable: " + url);
			}
			mTypefaces.put(url, typeface);
		}
		return mTypefaces.get(url);
	}

	/** Reads a section's item feed, a JSON array, off the main thread; answers on the main thread. */
	public void loadFeed(final String url, final OnFeedLoadedListener listener) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// A null URL fails in open with a NullPointerException, caught below.
				JSONArray items = null;
				try (InputStream in = open(url)) {
					items = new JSONArray(new String(readAll(in), "UTF-8"));
				} catch (IOException | JSONException | RuntimeException e) {
					GBLog.e(TAG, "Feed not readable: " + url, e);
				}
				final JSONArray result = items;
				// The listener is always called, on the main thread, with null after any failure.
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFeedLoaded(result);
					}
				});
			}
		});
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// read returns -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBitmap) {
		// Cached, no fade, no circle crop and no listener.
		loadItemImage(url, imageView, defaultBitmap, true, false, false, null);
	}

	/**
	 * Shows the default bitmap, reads the image off the main thread and sets it on the main thread,
	 * unless the view was given another URL meanwhile; then tells the listener.
	 *
	 * @param useCache   take the image from, and keep it in, the memory cache
	 * @param fadeIn     fade the image in once it is set
	 * @param circleCrop show the image cut to a circle
	 */
	public void loadItemImage(final String url, final ImageView imageView, Bitmap defaultBitmap, final boolean useCache,
			final boolean fadeIn, final boolean circleCrop, final OnLoadItemImageListener listener) {
		// Circle crops are cached apart from the plain image of the same URL.
		final String cacheKey = (circleCrop ? "circle:" : "") + url;
		// The tag marks the URL the view wants now; a result for another URL is dropped.
		imageView.setTag(url);
		// The default shows at once, before the background read.
		imageView.setImageBitmap(defaultBitmap);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap cached = useCache ? mImageCache.get(cacheKey) : null;
				Bitmap read = cached != null ? cached : getSettingsBitmap(url);
				if (read != null && circleCrop) {
					read = UiUtils.getCircleBitmap(read);
				}
				if (read != null && useCache) {
					mImageCache.put(cacheKey, read);
				}
				final Bitmap bitmap = read;
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null URL matches only a null tag.
						if (url == null ? imageView.getTag() != null : !url.equals(imageView.getTag())) {
							return;
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
							if (fadeIn) {
								imageView.setAlpha(0f);
								// A 300 ms fade from fully transparent.
								imageView.animate().alpha(1f).setDuration(300);
							}
						}
						// The listener hears nothing when the view has moved on to another URL.
						if (listener != null) {
							if (bitmap != null) {
								listener.onImageLoadedSuccess();
							} else {
								listener.onImageLoadedFailed();
							}
						}
					}
				});
			}
		});
	}
}
