/*
 * An avatar image view that always first draws a 40 dp grey circle with the author's initial. It
 * then either shows that circle or hands it to DataManager as the placeholder while the avatar URL
 * loads, cached and cut to a circle.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;

/**
 * An author's avatar: the avatar image cut to a circle, or a grey circle with the author's initial
 * while there is none.
 */
public class AuthorDefaultAvatarView extends ImageView {

	public AuthorDefaultAvatarView(Context context) {
		super(context);
	}

	public AuthorDefaultAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAvatarUI(String avatarUrl, String authorName) {
		int size = UiUtils.convertDpToPixel(40, getContext());
		Bitmap initial = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(initial);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		if (Utils.isStringValid(authorName)) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(size / 2f);
			paint.setTextAlign(Paint.Align.CENTER);
			// The initial comes from the trimmed name, so "  ann" gives "A"; the baseline is the
			// centre minus half of descent plus ascent, and because ascent is negative this
			// centres the glyph vertically.
			canvas.drawText(authorName.trim().substring(0, 1).toUpperCase(), size / 2f,
					size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
		}
		if (Utils.isStringValid(avatarUrl)) {
			// The flags ask for the cache, no fade-in and a circle crop, with no listener.
			DataManager.instance().loadItemImage(avatarUrl, this, initial, true, false, true, null);
		} else {
			// Clearing the tag makes a load still running for an earlier URL on this view see a
			// mismatch, so it does not replace the initial.
			setTag(null);
			setImageBitmap(initial);
		}
	}
}
