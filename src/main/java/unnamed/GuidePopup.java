package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;

/**
 * The bubble of a guide: title, description, an extra line and the cancel and next buttons, with
 * an arrow that points at the target (on top when the bubble is below it, at the bottom when above).
 */
public class GuidePopup extends PopupWindow {
    public final TextView titleView;
    public final TextView desView;
    private final TextView extraView;
    private final TextView cancelView;
    private final TextView nextView;
    private final LinearLayout content;
    private final TextView arrowView;

    public GuidePopup(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = ActivityUtils2.dp2px(context, 12f);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        titleView = addText(context, content, 16);
        desView = addText(context, content, 14);
        extraView = addText(context, content, 12);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelView = addText(context, buttons, 14);
        nextView = addText(context, buttons, 14);
        nextView.setPadding(padding, 0, 0, 0);
        content.addView(buttons);
        arrowView = new TextView(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(arrowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView addText(Context context, LinearLayout parent, int sizeSp) {
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        parent.addView(view);
        return view;
    }

    public void setContent(String title, String description, String nextText, String cancelText) {
        bind(titleView, title);
        bind(desView, description);
        bind(nextView, nextText);
        bind(cancelView, cancelText);
    }

    private static void bind(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setExtra(String extra) {
        bind(extraView, extra);
    }

    public void setOnNextClickListener(View.OnClickListener listener) {
        nextView.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    /**
     * Puts the arrow at the bubble's side facing the target: codes 0 and 2 at its left, 1 and 3 at
     * its right.
     */
    public void setArrowPosition(GuidePosition pos, int code) {
        placeArrow(pos);
        ((LinearLayout.LayoutParams) arrowView.getLayoutParams()).gravity = code % 2 == 0 ? Gravity.START : Gravity.END;
    }

    /** Puts the arrow at the side facing the target, the offset from the bubble's left. */
    public void setArrowOffset(GuidePosition pos, int offset) {
        placeArrow(pos);
        ((LinearLayout.LayoutParams) arrowView.getLayoutParams()).leftMargin = Math.max(0, offset);
    }

    private void placeArrow(GuidePosition pos) {
        LinearLayout root = (LinearLayout) getContentView();
        root.removeView(arrowView);
        // Above the target the arrow points down under the bubble; below it, up over it.
        boolean up = pos == GuidePosition.UP;
        arrowView.setText(up ? "\u25BC" : "\u25B2");
        arrowView.setTextColor(Color.WHITE);
        root.addView(arrowView, up ? 1 : 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
