package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip shown above a view the first time only (remembered under its key), closing by itself after
 * the given seconds.
 */
public class BeautyGuider {
    private final View anchor;
    private final String spKey;
    private final int seconds;
    private final TextView text;
    private final PopupWindow popup;

    public BeautyGuider(View anchor, String spKey, String tip, int seconds) {
        this.anchor = anchor;
        this.spKey = spKey;
        this.seconds = seconds;
        text = new TextView(anchor.getContext());
        text.setText(tip);
        popup = new PopupWindow(text, -2, -2);
    }

    public void setShadowColor(int color) {
        text.setShadowLayer(4f, 0f, 2f, color);
    }

    public void setBackgroundColor(int color) {
        popup.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void show() {
        if (PreferenceUtils.getBoolean(anchor.getContext(), spKey, false) || anchor.getWindowToken() == null) {
            return;
        }
        PreferenceUtils.putBoolean(anchor.getContext(), spKey, true);
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, seconds * 1000L);
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
