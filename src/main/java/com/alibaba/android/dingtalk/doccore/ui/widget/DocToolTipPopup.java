package com.alibaba.android.dingtalk.doccore.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A doc tooltip: the content a subclass makes, in a bubble shown beside its anchor view, offset
 * from it. verticalGravity 0 centres it on the anchor, 1 puts it above, 2 below;
 * horizontalGravity 0 centres it, 1 puts it left of the anchor, 2 right of it, 3 aligns the right
 * edges, 4 the left edges.
 */
public class DocToolTipPopup {
    protected final Context popupContext;
    public final DocBubbleLayout bubbleLayout;
    public View anchorView;
    public int offset;
    public int position;
    public int horizontalGravity;
    public int verticalGravity;
    public PopupWindow.OnDismissListener onDismissListener;
    public PopupWindow popupWindow;

    public DocToolTipPopup(Context context) {
        this.popupContext = context;
        this.bubbleLayout = new DocBubbleLayout(context);
    }

    public View createContentView(ViewGroup parent) {
        return null;
    }

    /** Puts the content in the bubble and makes the window; call before show. */
    public DocToolTipPopup create() {
        bubbleLayout.removeAllViews();
        View content = createContentView(bubbleLayout);
        if (content != null) {
            bubbleLayout.addView(content);
        }
        popupWindow = new PopupWindow(bubbleLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOnDismissListener(onDismissListener);
        return this;
    }

    public void show() {
        if (popupWindow == null) {
            create();
        }
        if (anchorView == null || anchorView.getWindowToken() == null) {
            return;
        }
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = bubbleLayout.getMeasuredWidth();
        int height = bubbleLayout.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        int x;
        switch (horizontalGravity) {
            case 1:
                x = location[0] - width - offset;
                break;
            case 2:
                x = location[0] + anchorWidth + offset;
                break;
            case 3:
                x = location[0] + anchorWidth - width;
                break;
            case 4:
                x = location[0];
                break;
            default:
                x = location[0] + (anchorWidth - width) / 2;
                break;
        }
        int y;
        switch (verticalGravity) {
            case 1:
                y = location[1] - height - offset;
                break;
            case 2:
                y = location[1] + anchorHeight + offset;
                break;
            default:
                y = location[1] + (anchorHeight - height) / 2;
                break;
        }
        popupWindow.showAtLocation(anchorView, android.view.Gravity.NO_GRAVITY, x, y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
