/*
 * Shows a preview popup of the image at a URL, centered horizontally just above the anchor view.
 * The popup is returned so the caller can dismiss it, or null is returned for a null view or an
 * empty URL.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.Map;

public final class EmotionPreviewPopup {
    public static PopupWindow showEmotionPreview(View view, String imageUrl, Map<String, String> queryParams) {
        if (view != null && !TextUtils.isEmpty(imageUrl)) {
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            View popupView = inflater.inflate(AppResources4.layout.emotion_popupwindow_layout, null);
            ImageView imageView = (ImageView)popupView.findViewById(AppResources4.id.iv_thumb);
            ImageMagician magician = (ImageMagician)Doraemon.getArtifact("IMAGE");
            int scaleType = ImageTypes.getImageType(imageUrl) == 2 ? 2 : 0;
            magician.setImageDrawable(imageView, imageUrl, null, scaleType, true, false, queryParams, null);
            // -2 is WRAP_CONTENT for both sizes. The popup is not focusable, so it does not take
            // key focus from the window below it.
            PopupWindow pop = new PopupWindow(popupView, -2, -2, false);
            pop.setBackgroundDrawable(new ColorDrawable());
            // Measuring with unspecified specs gives the content's natural size, which the
            // placement below needs.
            popupView.measure(0, 0);
            pop.setOutsideTouchable(true);
            pop.setTouchable(true);
            pop.setFocusable(false);
            int popupHeight = popupView.getMeasuredHeight();
            int popupWidth = popupView.getMeasuredWidth();
            int[] location = new int[2];
            view.getLocationInWindow(location);

            try {
                // x is the anchor's window left plus half its width minus half the popup's width.
                // y is the anchor's top minus the popup's height, so the popup sits right on top
                // of the anchor. Example: an anchor at x 100 and 80 wide, with a 60-wide popup,
                // gives x 110. Errors while showing are printed, and the popup is still returned.
                pop.showAtLocation(view, 0, location[0] + view.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return pop;
        } else {
            return null;
        }
    }
}
