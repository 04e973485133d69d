/*
 * Newsletter signup cell. Each constructor inflates the classic newsletter layout into the
 * inherited content container, findViews binds the email field, the subscribe button and the
 * header slot, and initUI then styles them from a WNewsletterCellUIparams. That parameter object
 * is filled by generateWidgetParameters, which reads the per-widget settings for the button
 * colors, gradient, label and email placeholder. Callers reach the inner views through the
 * getters, and setHeader puts a header view into the header slot and keeps a reference to it.
 */
package com.obvizo.v2.core.widgets.content.newsletter.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.windfinder.R;

public class WNewsletterClassicCell extends WidgetCommonCell{

    /**
     * These are set by findViews and are null until it runs; initUI and setHeader dereference them
     * without checks.
     */
    private EditText mEmailEditText;
    private GBButton mSubscribeButton;
    private FrameLayout mHeaderContainer;
    private WHeaderCell mWHeaderCell;

    public WNewsletterClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching with true adds the inflated views as children of the inherited mContent
        // container instead of returning a detached tree.
        LayoutInflater.from(context).inflate(R.layout.widget_newsletter_classic, mContent, true);
    }

    public WNewsletterClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_newsletter_classic, mContent, true);
    }

    public WNewsletterClassicCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_newsletter_classic, mContent, true);
    }

    public void initUI(WNewsletterCellUIparams uiParameters) {
        super.initUI(uiParameters);

        // The button gets the flat color, the gradient and the text color together, exactly as
        // generateWidgetParameters computed them.
        mSubscribeButton.styleButton(uiParameters.mActionButtonBackgroundcolor, uiParameters.mActionButtonBackgroundGradient, uiParameters.mActionButtonTextColor);
        mSubscribeButton.setText(uiParameters.mActionButtonText);

        mEmailEditText.setBackgroundResource(R.drawable.edit_text_rounded_border);
        // Hint and text colors are fixed here rather than taken from the widget settings, so only
        // the hint wording comes from the parameters.
        mEmailEditText.setHintTextColor(Color.parseColor("#a2a2a2"));
        mEmailEditText.setHint(uiParameters.mPlaceholder);
        mEmailEditText.setTextColor(Color.BLACK);
        // Focus is cleared and focusability turned off, then setFocusableInTouchMode(true) makes
        // the view focusable again, so a tap can still focus the field; without that last call the
        // field could not take focus at all.
        mEmailEditText.clearFocus();
        mEmailEditText.setFocusable(false);
        mEmailEditText.setFocusableInTouchMode(true);
    }

    @Override
    protected void findViews() {
        mEmailEditText = (EditText)findViewById(R.id.email_edit);
        mSubscribeButton = (GBButton)findViewById(R.id.btn_newsletter_subscribe);
        mHeaderContainer = ((FrameLayout)findViewById(R.id.widget_header_container));
    }

    public FrameLayout getHeaderContainer(){
        return mHeaderContainer;
    }

    public void setHeader(WHeaderCell headerView){
        mWHeaderCell = headerView;
        // Clearing the container first leaves one header in it even when setHeader is called
        // again, and the passed view must not already have a parent, or addView throws
        // IllegalStateException.
        mHeaderContainer.removeAllViews();
        mHeaderContainer.addView(headerView);

    }

    public WHeaderCell getWHeaderCell(){
        return mWHeaderCell;
    }

    public EditText getEmailEditText(){
        return mEmailEditText;
    }

    public GBButton getSubscribeButton(){
        return mSubscribeButton;
    }



    /**
     * Newsletter styling layered on the common widget parameters; the public fields keep their
     * Java defaults until generateWidgetParameters fills them.
     */
    public static class WNewsletterCellUIparams extends WidgetCommonBaseUIParameters{

        public int mActionButtonBackgroundcolor, mActionButtonTextColor, mActionButtonBorder;
        public GBSettingsGradient mActionButtonBackgroundGradient;
        public String mActionButtonText;
        public String mPlaceholder;

        @Override
        public WNewsletterCellUIparams generateWidgetParameters(String widgetType, String widgetId) {
            // The base fields are filled first from the same widget type and id.
            super.generateWidgetParameters(widgetType, widgetId);

            mActionButtonBackgroundcolor = WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundColor(widgetId);
            // The opacity setting is folded into the background color, so the field ends up
            // holding the color with that opacity applied rather than the raw setting.
            mActionButtonBackgroundcolor = UiUtils.addOpacity(mActionButtonBackgroundcolor, WidgetsSettings.getGbsettingsWidgetsActionButtonBackgroundOpacity(widgetId));
            mActionButtonTextColor = WidgetsSettings.getGbsettingsWidgetsActionButtonColor(widgetId);
            mActionButtonBackgroundGradient = WidgetsSettings.getGbsettingsWidgetsActionbuttonbackgroundcolorgradient(widgetId);
            // The border color reuses the text color instead of reading a separate setting.
            mActionButtonBorder = mActionButtonTextColor;
            mActionButtonText = WidgetsSettings.getGbsettingsWidgetsActionButtonText(widgetId);
            mPlaceholder = WidgetsSettings.getGbsettingsWidgetsPlaceholder(widgetId);

            // Returning this lets a caller create and fill the parameters in one expression.
            return this;
        }
    }
}
