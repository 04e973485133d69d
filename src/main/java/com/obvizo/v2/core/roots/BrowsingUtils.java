/*
 * Paints a menu background view from one source, in fixed priority: an image URL first, then an
 * enabled gradient, then a color treated according to the effect type. For the blur effect with an
 * Activity context, it keeps a single full-size overlay child found by resource id, so repeated
 * calls reuse that overlay instead of stacking new ones. The view's own background becomes a
 * blurred bitmap, and the overlay gets a tint of the color at 0.90. Nothing happens when the
 * target view is null.
 */
package com.obvizo.v2.core.roots;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.BlurBuilderV2;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.windfinder.R;

public class BrowsingUtils {

    /**
     * Only the first matching case applies, so a valid image URL wins even over an enabled
     * gradient. When there is no image, no enabled gradient and bgEffectType is null, the existing
     * background is left unchanged.
     */
    public static void setMenuBackgroundEffect(Context context, ViewGroup viewBackground, int bgColor, String backgroundImageUrl,
                                               GBSettingsGradient backgroundGradient, BrowsingSettings.BrowsingBgEffectType bgEffectType) {
        if (viewBackground != null) {
            if (Utils.isStringValid(backgroundImageUrl)) {
                viewBackground.setBackground(DataManager.instance().getSettingsDrawable(backgroundImageUrl));
            } else if (backgroundGradient != null && backgroundGradient.isEnabled()) {
                viewBackground.setBackground(backgroundGradient.generateDrawable());
            } else if (bgEffectType != null) {
                switch (bgEffectType) {
                    case NONE:
                        viewBackground.setBackgroundColor(bgColor);
                        break;
                    case OPACITY:
                        // The 0.90f factor is the same one used for the blur overlay and for the
                        // non-Activity blur fallback, so the tint matches across these paths.
                        viewBackground.setBackgroundColor(UiUtils.addOpacity(bgColor, 0.90f));
                        break;
                    case BLUR:
                        // Note: only Activity context here
                        if (context instanceof Activity) {
                            // The view is looked up by id before one is created. A second call
                            // therefore finds the FrameLayout added by the first call and only
                            // repaints it.
                            ViewGroup bgOverlay = (ViewGroup) viewBackground.findViewById(R.id.root_menu_background_overlay_color);
                            if (bgOverlay == null) {
                                bgOverlay = new FrameLayout(context);
                                bgOverlay.setId(R.id.root_menu_background_overlay_color);

                                // Add overlay in the background
                                viewBackground.addView(bgOverlay);

                                // Resize
                                ViewGroup.LayoutParams lpBgOverlay = bgOverlay.getLayoutParams();
                                // After addView, getLayoutParams returns the params the parent
                                // generated, so it is non-null here. Setting both dimensions to
                                // MATCH_PARENT makes the overlay cover the whole background.
                                lpBgOverlay.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                lpBgOverlay.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                bgOverlay.setLayoutParams(lpBgOverlay);
                            }

                            // Add a blur in background
                            Bitmap blurredBackgroundBitmap = BlurBuilderV2.getAppBackgroundBlurred(context, 25f);
                            // The blurred bitmap, built with radius 25f, becomes the parent's own
                            // background. The tint sits on the overlay child, which is drawn above
                            // it.
                            BitmapDrawable bg = new BitmapDrawable(context.getResources(), blurredBackgroundBitmap);
                            viewBackground.setBackground(bg);
                            //Add opacity to the overlay
                            bgOverlay.setBackgroundColor(UiUtils.addOpacity(bgColor, 0.90f));
                        } else {
                            // Without an Activity context no blur is attempted, and the view falls
                            // back to the same tint as OPACITY.
                            viewBackground.setBackgroundColor(UiUtils.addOpacity(bgColor, 0.90f));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
