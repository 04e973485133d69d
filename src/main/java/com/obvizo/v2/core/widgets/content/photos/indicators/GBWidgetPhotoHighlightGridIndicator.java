/*
 * Binds one photo into a highlight grid cell that shows a background image, a title, an info line
 * and an optional author avatar. getViewCell creates the cell, initCell applies base styling, and
 * refreshCell fills the content and lays it out using the WCommonAvatarHighlightGridUIParameters
 * built by getUIParameters. The content-alignment gravity in those parameters decides where the
 * avatar goes and how the text is aligned. The PhotoHighlightGridType given at construction
 * decides the column padding and the image sizing: UNEGRID_CELL gets a fixed-height image and
 * GRID_CELL has square sizing enabled.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsFactory;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.windfinder.R;

public class GBWidgetPhotoHighlightGridIndicator extends WidgetBaseIndicator {


    public enum PhotoHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }
    /**
     * Assigned only in the constructor, so one indicator keeps a single layout type for every cell
     * it binds.
     */
    private PhotoHighlightGridType gridType;

    public GBWidgetPhotoHighlightGridIndicator(GBWidgetItem item, PhotoHighlightGridType type) {
        super(item);
        gridType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WCommonAvatarHighglightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        WCommonAvatarHighglightGridCell cell = (WCommonAvatarHighglightGridCell) gbRecyclerViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters)uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
        WCommonAvatarHighglightGridCell cell = (WCommonAvatarHighglightGridCell) viewHolder.itemView;
        // The cast assumes refreshCell receives the parameters produced by getUIParameters below.
        WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters cellUiParameteres = (WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters)uiParameters;

        cell.getViewTextTitle().setText(getObjectData().getGbPhoto().getTitle());
        if (uiParameters.mShowInfos){
            cell.getInfosTextView().setVisibility(View.VISIBLE);
            // The info text follows the content type carried in the cell parameters, not a fresh
            // settings lookup as in the banner indicator.
            cell.getInfosTextView().setText(getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(cellUiParameteres.mInfosContentType));
        } else {
            cell.getInfosTextView().setVisibility(View.GONE);
        }

        // Only the horizontal bits are compared: Gravity.CENTER masks to CENTER_HORIZONTAL and
        // gives true, while START|TOP masks to START and gives false.
        boolean isContentHorizontalAlign = ((cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL);

        if (cellUiParameteres.mEnableAuthorAvatar){
            cell.getViewImageAvatar().setVisibility(View.VISIBLE);
            // Centered content shows the avatar placed above and hides the side one, any other
            // horizontal alignment does the reverse, and only the visible view gets the avatar URL
            // and author.
            AuthorDefaultAvatarView avatarToDisplayView = isContentHorizontalAlign ? cell.getViewImageAvatarAbove() : cell.getViewImageAvatar();
            cell.getViewImageAvatar().setVisibility(isContentHorizontalAlign ? View.GONE : View.VISIBLE);
            cell.getViewImageAvatarAbove().setVisibility(isContentHorizontalAlign ? View.VISIBLE : View.GONE);
            avatarToDisplayView.setAvatarUI(getObjectData().getGbPhoto().getAuthorAvatarUrl(), getObjectData().getGbPhoto().getAuthor());
        } else {
            cell.getViewImageAvatar().setVisibility(View.GONE);
            cell.getViewImageAvatarAbove().setVisibility(View.GONE);
        }

        if (uiParameters.mShowThumb){
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            String photoUrl = getObjectData().getGbPhoto().getPhotoImage().getUrl();
            // A default bitmap from the cell parameters is passed along with the photo URL.
            DataManager.instance().loadItemImage(photoUrl, cell.getViewImageBackground(), cellUiParameteres.mDefaultBitmap);
        } else {
            cell.getViewImageBackground().setVisibility(View.GONE);
        }

        // add margin and padding if needed
        int bottomMargin = (getObjectData().showBorderBottom()) ? 0 : cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

        if (gridType == PhotoHighlightGridType.GRID_CELL){
            int padding = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            // Column 0 is padded only on its right and every other column only on its left, so the
            // first column's outer edge gets no side padding.
            if (columnPosition == 0){
                cell.getWidgetContent().setPadding(0, 0, padding, bottomMargin);
            }else{
                cell.getWidgetContent().setPadding(padding, 0, 0, bottomMargin);
            }
        } else{
            cell.getWidgetContent().setPadding(0, 0, 0, bottomMargin);
        }

        // The container takes the full gravity, but the two text views get only its horizontal
        // part.
        cell.getViewLinearContainer().setGravity(cellUiParameteres.mContentAlignGravity);
        cell.getViewTextTitle().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getInfosTextView().setGravity(cellUiParameteres.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        switch (gridType){
            // UNEGRID_CELL turns square sizing off and pins the image height to a fixed dimension.
            case UNEGRID_CELL:
                cell.getViewImageBackground().setSquareSizeEnabled(false);
                FrameLayout.LayoutParams lpFrame = (FrameLayout.LayoutParams)cell.getViewImageBackground().getLayoutParams();
                lpFrame.height = cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
            // GRID_CELL lands here. Both branches set the square flag and the height explicitly,
            // so the result does not depend on what the view held before.
            default:
                cell.getViewImageBackground().setSquareSizeEnabled(true);
                lpFrame = (FrameLayout.LayoutParams)cell.getViewImageBackground().getLayoutParams();
                lpFrame.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cell.getViewImageBackground().setLayoutParams(lpFrame);
                cell.invalidate();
                break;
        }

        // Margins are computed for the grid's columns; this runs after the padding above, so any
        // padding it sets replaces the values applied earlier.
        manageMargins(cell, uiParameters, columnPosition, WidgetsFactory.COLUMNS, false);

        cell.invalidate();
    }

    @Override
    public WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters getUIParameters(String sectionId) {
        // The section id goes in as the first argument together with the photo's widget id, and
        // the narrowed return type matches the cast in refreshCell.
        return new WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters().generateWidgetParameters(sectionId, getObjectData().getWidgetId());
    }


    @Override
    public GBWidgetPhoto getObjectData() {
        // Narrows the bound data and throws ClassCastException when the item is not a
        // GBWidgetPhoto.
        return (GBWidgetPhoto) super.getObjectData();
    }
}
