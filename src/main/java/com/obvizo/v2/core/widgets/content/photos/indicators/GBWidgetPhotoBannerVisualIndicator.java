/*
 * Binds one photo into a banner carousel cell. getViewCell creates a WPhotoBannerVisualCell,
 * initCell applies the common banner styling, and refreshCell fills the cell with the photo's
 * image, title and subtitle each time it is bound. getUIParameters builds that styling from the
 * section id and the photo's widget id, and getObjectData narrows the bound item to a
 * GBWidgetPhoto, which every photo lookup here goes through. refreshCell also sizes and pads the
 * cell from the widget item's border flags, and it takes a screen-width layout only when both the
 * top and bottom borders are set.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerVisualCell;
import com.obvizo.windfinder.R;

public class GBWidgetPhotoBannerVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoBannerVisualIndicator(GBWidgetItem item) {
        super(item);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // A new cell is built on each call, and the parent argument is not used.
        return new WPhotoBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The cast relies on itemView being the cell created by getViewCell.
        WPhotoBannerVisualCell cell = (WPhotoBannerVisualCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters)uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // The base refresh runs before the photo-specific binding below.
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WPhotoBannerVisualCell cell = (WPhotoBannerVisualCell) viewHolder.itemView;

        // Null is passed as the third argument, so unlike the highlight grid indicator no default
        // bitmap is handed over with the URL.
        DataManager.instance().loadItemImage(getObjectData().getGbPhoto().getPhotoImage().getUrl(), cell.getViewImage(), null);

        cell.getViewTextTitle().setText(getObjectData().getGbPhoto().getTitle());

        // The subtitle format depends on the info content type configured for this widget id.
        String subtitleFormattedText = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getWidgetId()));
        if ((uiParameters.mShowInfos) && (Utils.isStringNonNull(subtitleFormattedText))) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(subtitleFormattedText);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout when infos are
            // off or the text is empty.
            cell.getViewTextSubtitle().setVisibility(View.INVISIBLE);
        }

        //Set paddings
        int paddingRight = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_right_margin);
        int paddingLeft = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_first_item_left_margin);
        int paddingTopBottom = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_item_top_bottom_padding);

        // Both border flags set marks the banner as full screen; any other combination takes the
        // inset branch below.
        if (widgetItem.showBorderTop() && widgetItem.showBorderBottom()){
            //Fullscreen elements
            int screenWidth = UiUtils.getScreenDimensions(cell.getContext()).x;

            //Content container matches the parent width
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)cell.getContent().getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;

            cell.getContent().setLayoutParams(params);
            cell.invalidate();

            //Set the width of carousel to fill screen
            FrameLayout.LayoutParams widgetContentParams = (FrameLayout.LayoutParams)cell.getWidgetContent().getLayoutParams();
            // The width is taken from the screen in pixels, e.g. on a 1080 px wide display the
            // carousel becomes 1080 px wide whatever the parent's width.
            widgetContentParams.width = screenWidth;
            cell.getWidgetContent().setLayoutParams(widgetContentParams);
            cell.invalidate();

            //Find out margins to set correctly

            int firstLeftMargin = (widgetItem.showBorderTop()) ? paddingLeft : 0;
            int firstRightMargin = paddingLeft;

            cell.setWidgetPadding(firstLeftMargin, paddingTopBottom, firstRightMargin, paddingTopBottom);
        } else {
            //Non-fullscreen elements

            //Find out margins to set correctly
            int firstLeftMargin = (widgetItem.showBorderTop()) ? paddingLeft : 0;
            int lastRightMargin = paddingRight;

            cell.setWidgetPadding(firstLeftMargin, paddingTopBottom, lastRightMargin, paddingTopBottom);

        }

    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // The banner variant of the common parameters is used rather than a photo-specific
        // parameter class.
        return new WidgetCommonBaseUIParameters().generateWidgetBannerParameters(sectionId, getObjectData().getWidgetId());
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        // Throws ClassCastException if the item's data is not a GBWidgetPhoto, and every
        // getGbPhoto call above depends on this cast.
        return (GBWidgetPhoto) super.getObjectData();
    }

}
