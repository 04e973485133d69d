/*
 * A highlight cell that inflates its layout into the base cell's content frame when constructed
 * and looks its views up only when initUI runs, since the base initUI calls findViews; initUI then
 * applies the widget's title and subtitle fonts. An indicator fills the views through the getters.
 * The nested parameters class adds content alignment, the avatar switch and a default bitmap to
 * the common widget parameters.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.windfinder.R;

/**
 * A highlight cell: image, then the author's avatar (above the texts, or beside them), title and
 * infos.
 */
public class WCommonAvatarHighglightGridCell extends WidgetCommonCell {
	private SquareImageView mViewImageBackground;
	private AuthorDefaultAvatarView mViewImageAvatar;
	private AuthorDefaultAvatarView mViewImageAvatarAbove;
	private LinearLayout mViewLinearContainer;
	private GBTextView mViewTextTitle;
	private GBTextView mInfosTextView;

	public WCommonAvatarHighglightGridCell(Context context) {
		super(context);
		// Attached straight into mContent, which the base constructor has already created.
		LayoutInflater.from(context).inflate(R.layout.widget_common_avatar_highlight_grid_cell, mContent, true);
	}

	@Override
	protected void findViews() {
		mViewImageBackground = (SquareImageView) findViewById(R.id.ivWHighlightCellImage);
		mViewImageAvatar = (AuthorDefaultAvatarView) findViewById(R.id.ivWHighlightCellAvatar);
		mViewImageAvatarAbove = (AuthorDefaultAvatarView) findViewById(R.id.ivWHighlightCellAvatarAbove);
		mViewLinearContainer = (LinearLayout) findViewById(R.id.layoutWHighlightCellContainer);
		mViewTextTitle = (GBTextView) findViewById(R.id.tvWHighlightCellTitle);
		mInfosTextView = (GBTextView) findViewById(R.id.tvWHighlightCellInfos);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		// Must come first: the base initUI runs findViews, and the text views used next are null
		// until then.
		super.initUI(uiParameters);
		mViewTextTitle.setGBSettingsFont(uiParameters.mTitleFont);
		mInfosTextView.setGBSettingsFont(uiParameters.mSubtitleFont);
	}

	public SquareImageView getViewImageBackground() {
		return mViewImageBackground;
	}

	public AuthorDefaultAvatarView getViewImageAvatar() {
		return mViewImageAvatar;
	}

	public AuthorDefaultAvatarView getViewImageAvatarAbove() {
		return mViewImageAvatarAbove;
	}

	public LinearLayout getViewLinearContainer() {
		return mViewLinearContainer;
	}

	public GBTextView getViewTextTitle() {
		return mViewTextTitle;
	}

	public GBTextView getInfosTextView() {
		return mInfosTextView;
	}

	public static class WCommonAvatarHighlightGridUIParameters extends WidgetCommonBaseUIParameters {
		public int mContentAlignGravity;
		public boolean mEnableAuthorAvatar;
		public Bitmap mDefaultBitmap;

		/**
		 * Returns the narrower type so callers reach the extra fields without a cast.
		 */
		@Override
		public WCommonAvatarHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
			// Fills the shared fields first, then adds this cell's own from the same widget.
			super.generateWidgetParameters(sectionId, widgetId);
			String align = WidgetsSettings.getGbsettingsWidgetsContentalign(widgetId);
			// Vertical centring is always kept; "center" adds CENTER_HORIZONTAL, "right" adds
			// RIGHT, and anything else, including an absent "", gives LEFT.
			mContentAlignGravity = Gravity.CENTER_VERTICAL | ("center".equals(align) ? Gravity.CENTER_HORIZONTAL
					: "right".equals(align) ? Gravity.RIGHT : Gravity.LEFT);
			mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
			// Looked up through DataManager from the default image URL, which is null when the
			// widget sets none.
			mDefaultBitmap = DataManager.instance().getSettingsBitmap(WidgetsSettings.getGbsettingsWidgetsDefaultimageurl(widgetId));
			return this;
		}
	}
}
