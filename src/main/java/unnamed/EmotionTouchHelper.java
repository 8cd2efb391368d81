/*
 * Links a view's long press to a floating image preview. The start of a long press shows the popup
 * from EmotionPreviewPopup, and the end dismisses it. A plain click goes to an optional listener.
 * bind builds the helper, which registers itself as its own touch listener; the static clear
 * methods remove listeners from a view.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionToucher;

import java.util.Map;

public final class EmotionTouchHelper extends EmotionToucher implements EmotionToucher.TouchListener {

    private String imageUrl;

    private Map<String, String> urlParams;

    private Map<String, String> extraParams;
    /**
     * 增加一个popupwindow
     */
    private PopupWindow popupWindow;

    private View.OnClickListener clickListener;

    private EmotionTouchHelper(View v, String imageUrl, Map<String, String> urlParams, Map<String, String> extraParams) {
        super(v);
        this.imageUrl = imageUrl;
        this.urlParams = urlParams;
        this.extraParams = extraParams;
        this.setTouchListener(this);
    }

    public void onBeginLongClick(View v) {
        // Shows the preview on targetView rather than on the v argument. The result is null when
        // the URL is empty.
        popupWindow = EmotionPreviewPopup.showEmotionPreview(targetView, imageUrl, urlParams);
    }

    public void onEndLongClick(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Cleared after dismissing, so a repeated end call does nothing.
            popupWindow = null;
        }

    }

    public void onClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onClick(v);
        }

    }

    public static void clearTouchListener(View v) {
        if (v != null) {
            v.setOnTouchListener(null);
        }
    }

    /**
     * A null view is ignored. The helper is not returned, and its click listener is set right
     * after construction.
     */
    public static void bind(View v, String imageUrl, Map<String, String> urlParams, Map<String, String> extraParams, View.OnClickListener clickListener) {
        if (v != null) {
            EmotionTouchHelper helper = new EmotionTouchHelper(v, imageUrl, urlParams, extraParams);
            helper.clickListener = clickListener;
        }
    }

    public static void clearClickListener(View v) {
        if (v != null) {
            v.setOnClickListener(null);
        }
    }

    public static void clearLongClickListener(View v) {
        if (v != null) {
            v.setOnLongClickListener(null);
        }
    }
}
