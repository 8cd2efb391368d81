package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/**
 * A popup window shown beside an anchor view. Subclasses make its content.
 * Where showAtAnchorView puts it: yGravity 0 centred on the anchor, 1 above it, 2 below it;
 * xGravity 0 centred on it, 1 to its left, 2 to its right, 3 left edges lined up, 4 right edges
 * lined up.
 */
public abstract class BasePopup {
    protected Context context;
    public View anchorView;
    public PopupWindow popupWindow;
    public int backgroundColor;

    public int xGravity;
    public int yGravity;
    /** The content's size: measured when built, its real size once laid out. */
    public int popupWidth;
    public int popupHeight;
    private View contentView;
    private boolean updating;
    private int anchorOffsetX;
    private int anchorOffsetY;
    private int offsetX;
    private int offsetY;
    private OnRealWidthHeightAlreadyListener realWidthHeightListener;

    /** Told once the content is laid out: its measured size and its real size. */
    public interface OnRealWidthHeightAlreadyListener {
        void onRealWidthHeightAlready(BasePopup popup, int width, int height, int realWidth, int realHeight);
    }

    protected BasePopup(Context context) {
        this.context = context;
    }

    /** A subclass calls init with its context. */
    protected BasePopup() {
    }

    protected void init(Context context) {
        this.context = context;
    }

    /** The content to show instead of the one createContentView makes. */
    public void setContentView(View view) {
        contentView = view;
    }

    public void setOnRealWidthHeightAlreadyListener(OnRealWidthHeightAlreadyListener listener) {
        realWidthHeightListener = listener;
    }

    /** The content is built: a subclass binds its views here. */
    public void initViews(View view, BasePopup popup) {
    }

    /** While updating, showing again moves the popup shown rather than showing it anew. */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /** Places the popup shown again beside its anchor (after its content or the screen changed). */
    public void update() {
        if (isShowing() && anchorView != null) {
            showAtAnchorView(anchorView, anchorOffsetX, anchorOffsetY, offsetX, offsetY);
        }
    }

    /**
     * Shows the popup beside the anchor as the gravities tell, moved by the anchor's offset in its
     * window parent and by x, y.
     */
    public void showAtAnchorView(View anchor, int winParentAnchorOffsetX, int winParentAnchorOffsetY, int x, int y) {
        anchorView = anchor;
        anchorOffsetX = winParentAnchorOffsetX;
        anchorOffsetY = winParentAnchorOffsetY;
        offsetX = x;
        offsetY = y;
        if (popupWindow == null) {
            build();
        }
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        int dx;
        switch (xGravity) {
            case 1:
                dx = -popupWidth;
                break;
            case 2:
                dx = anchor.getWidth();
                break;
            case 3:
                dx = 0;
                break;
            case 4:
                dx = anchor.getWidth() - popupWidth;
                break;
            default:
                dx = (anchor.getWidth() - popupWidth) / 2;
                break;
        }
        int dy;
        switch (yGravity) {
            case 1:
                dy = -(anchor.getHeight() + popupHeight);
                break;
            case 2:
                dy = 0;
                break;
            default:
                dy = -(anchor.getHeight() + popupHeight) / 2;
                break;
        }
        dx += winParentAnchorOffsetX + x;
        dy += winParentAnchorOffsetY + y;
        if (updating && popupWindow.isShowing()) {
            popupWindow.update(anchor, dx, dy, -1, -1);
        } else {
            popupWindow.showAsDropDown(anchor, dx, dy);
        }
    }

    /** The popup was dismissed. */
    public void onDismiss() {
    }

    public abstract View createContentView(ViewGroup parentView);

    public BasePopup setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public BasePopup build() {
        final View content = contentView != null ? contentView : createContentView(null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BasePopup.this.onDismiss();
            }
        });
        initViews(content, this);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = content.getMeasuredWidth();
        popupHeight = content.getMeasuredHeight();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (content.getWidth() <= 0 || content.getHeight() <= 0) {
                    return;
                }
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = popupWidth;
                int height = popupHeight;
                popupWidth = content.getWidth();
                popupHeight = content.getHeight();
                if (realWidthHeightListener != null) {
                    realWidthHeightListener.onRealWidthHeightAlready(BasePopup.this, width, height, popupWidth, popupHeight);
                }
            }
        });
        return this;
    }

    public void show() {
        if (popupWindow == null) {
            build();
        }
        if (anchorView != null && anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchorView);
        }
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
