/*
 * Shows a popup whose content sits inside a DtToolTipLayout, which draws an arrow pointing at an
 * anchor view. The constructor wraps the inflated content in that layout and keeps it transparent.
 * setDirection picks the popup's gravity relative to the anchor and the side the arrow is drawn
 * on. When the size callback fires, the arrow is placed along the edge and the layout becomes
 * visible after showDelay. While the popup is shown, layout changes are watched for a screen
 * orientation change, which notifies listeners and forces an update. Show and dismiss listeners
 * are called from showAtAnchorView and onDismiss.
 */
package com.alibaba.android.dingtalkbase.widgets.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkui.tooltip.BasePopup;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.UiCommonResources;

/**
 * 带箭头的弹窗
 */
public class DtPopupWindowWithArrow extends BasePopup implements View.OnLayoutChangeListener {

    /**
     * Wraps the content view and draws the arrow; created once in the constructor and the target
     * of every style setter.
     */
    private DtToolTipLayout toolTipLayout;

    /**
     * Direction code from setDirection, read again in the size callback to place the arrow; it
     * stays 0 if setDirection is never called.
     */
    private int direction;
    /**
     * Added to every computed arrow position, shifting the arrow along its edge.
     */
    private int offset = 0;
    /**
     * Orientation seen at the last layout change; -1 until the first change, which only records
     * the orientation and notifies listeners without forcing an update.
     */
    private int lastOrientation = -1;
    /**
     * True only while onLayoutChange runs update(), so a showAtAnchorView reached during that
     * update does not notify show listeners again.
     */
    private boolean relayouting = false;
    /**
     * Milliseconds between placing the arrow and making the layout opaque.
     */
    private int showDelay = 300;

    protected Context context;
    protected Boolean enabled = null;
    protected View.OnClickListener clickListener;

    private final List<OnShowListener> showListeners = new ArrayList<>();
    private final List<OnOrientationChangeListener> orientationListeners = new ArrayList<>();
    /**
     * Public so callers add listeners directly; each one is called after super.onDismiss().
     */
    public final List<PopupWindow.OnDismissListener> dismissListeners = new ArrayList<>();

    /**
     * 构造方法
     *
     * @param context
     */
    public DtPopupWindowWithArrow(Context context) {
        this.context = context;
        init(context);
        toolTipLayout = new DtToolTipLayout(context);
        toolTipLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View rootView = createContentView(toolTipLayout);
        toolTipLayout.addView(rootView);
        setContentView(toolTipLayout);
        // Kept transparent until the size callback has placed the arrow, so the popup is not seen
        // with the arrow in a stale position.
        toolTipLayout.setAlpha(0);
        setOnRealWidthHeightAlreadyListener(new BasePopup.OnRealWidthHeightAlreadyListener() {
            @Override
            public void onRealWidthHeightAlready(BasePopup popup, int width, int height, int realWidth, int realHeight) {

                // Arrow offset in pixels. Example with popupWidth 200, anchor width 40, arrow
                // width 16 and offset 0: directions 0 and 5 give 200 - (20 + 8) = 172, directions
                // 1 and 6 give 100 - 8 = 92, and directions 2 and 7 give 20 - 8 = 12.
                int arrowPos = 0;
                switch (direction) {
                    case 0:
                    case 5: {
                        int rightPadding = popupWidth - (anchorView.getWidth() / 2 + toolTipLayout.getArrowWidth() / 2);
                        arrowPos = rightPadding + offset;
                        toolTipLayout.setArrowPosition(arrowPos);
                        break;
                    }
                    case 1:
                    case 6: {
                        int horizontalCentre = popupWidth / 2;
                        arrowPos = horizontalCentre - toolTipLayout.getArrowWidth() / 2 + offset;
                        toolTipLayout.setArrowPosition(arrowPos);
                        break;
                    }
                    case 2:
                    case 7: {
                        int leftPadding = anchorView.getWidth() / 2 - toolTipLayout.getArrowWidth() / 2;
                        arrowPos = leftPadding + offset;
                        toolTipLayout.setArrowPosition(arrowPos);
                        break;
                    }
                    case 3:
                    case 4:
                        // Directions 3 and 4 centre the arrow on popupHeight instead of the width,
                        // so the position is measured along the popup's height.
                        arrowPos = popupHeight / 2 - toolTipLayout.getArrowWidth() / 2 + offset;
                        toolTipLayout.setArrowPosition(arrowPos);
                        break;
                    default:
                        break;
                }
                // Redraws so the new arrow position is in place before the delayed alpha change
                // shows the layout.
                toolTipLayout.invalidate();
                // 延迟后再显示根视图
                toolTipLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toolTipLayout.setAlpha(1);
                    }
                }, showDelay);

            }
        });

    }

    /**
     * Called from the constructor, so an override runs before the overriding subclass's own field
     * initializers.
     */
    public View createContentView(ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        // Inflated with a null root, so the layout file's root layout parameters are dropped and
        // the view gets default params when added to toolTipLayout.
        View contentView = inflater.inflate(UiCommonResources.layout._ui_private_popup_window_with_arrow_layout, null);
        return contentView;
    }

    /**
     * Style setters forward to toolTipLayout and return this so calls can be chained.
     */
    public final DtPopupWindowWithArrow setLayoutColor(int color) {
        this.toolTipLayout.setLayoutColor(color);
        return this;
    }

    public final DtPopupWindowWithArrow setShadowColor(int color) {
        this.toolTipLayout.setShadowColor(color);
        return this;
    }

    public final DtPopupWindowWithArrow setShadowRadius(int radius) {
        this.toolTipLayout.setShadowRadius(radius);
        return this;
    }

    public final DtPopupWindowWithArrow setLayoutRadius(int radius) {
        this.toolTipLayout.setLayoutRadius(radius);
        return this;
    }

    public final DtPopupWindowWithArrow setLayoutPadding(int padding) {
        this.toolTipLayout.setLayoutPadding(padding);
        return this;
    }

    @Override
    public final void showAtAnchorView(View anchor, int winParentAnchorOffsetX, int winParentAnchorOffsetY, int x, int y) {
        super.showAtAnchorView(anchor, winParentAnchorOffsetX, winParentAnchorOffsetY, x, y);
        // Show listeners fire only when super left the popup showing, and not during a relayout.
        if (isShowing() && !relayouting) {
            for (OnShowListener listener : showListeners) {
                listener.onShow();
            }
        }
        // Starts orientation tracking for this showing; onDismiss removes the listener again.
        toolTipLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        for (PopupWindow.OnDismissListener listener : dismissListeners) {
            listener.onDismiss();
        }
        // Stops layout callbacks so a dismissed popup no longer reacts to orientation changes.
        toolTipLayout.removeOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Every layout pass of the tooltip reads the current configuration orientation, but work
        // is done only when it differs from lastOrientation.
        int orientation = context.getResources().getConfiguration().orientation;
        if (lastOrientation != orientation) {
            for (OnOrientationChangeListener orientationChangeListener : orientationListeners) {
                orientationChangeListener.onOrientationChange(orientation);
            }
            // Skipped on the first pass (lastOrientation -1) because the popup has just been
            // placed. On a real change, update() runs inside setUpdating(true/false) with
            // relayouting raised.
            if (isShowing() && lastOrientation != -1) {
                relayouting = true;
                setUpdating(true);
                update();
                setUpdating(false);
                relayouting = false;
            }
            lastOrientation = orientation;
        }
    }

    public final DtPopupWindowWithArrow setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * Maps each direction to xGravity, yGravity and an arrow side on toolTipLayout. Directions 0,
     * 1 and 2 share yGravity 1 and side 4; directions 5, 6 and 7 share yGravity 2 and side 2;
     * directions 3 and 4 use yGravity 0 with sides 3 and 1. Values outside 0 to 7 are stored but
     * change neither the gravities nor the arrow side.
     */
    public final DtPopupWindowWithArrow setDirection(int direction) {
        this.direction = direction;
        // 弹窗相对锚点的水平、垂直位置
        switch (this.direction) {
            case 0:
                xGravity = 4;
                yGravity = 1;
                break;
            case 1:
                xGravity = 0;
                yGravity = 1;
                break;
            case 2:
                xGravity = 3;
                yGravity = 1;
                break;
            case 3:
                xGravity = 1;
                yGravity = 0;
                break;
            case 4:
                xGravity = 2;
                yGravity = 0;
                break;
            case 5:
                xGravity = 4;
                yGravity = 2;
                break;
            case 6:
                xGravity = 0;
                yGravity = 2;
                break;
            case 7:
                xGravity = 3;
                yGravity = 2;
                break;
            default:
                break;
        }

        // 箭头方向
        switch (direction) {
            case 0:
            case 1:
            case 2:
                toolTipLayout.setOrientation(4);
                break;
            case 3:
                toolTipLayout.setOrientation(3);
                break;
            case 4:
                toolTipLayout.setOrientation(1);
                break;
            case 5:
            case 6:
            case 7:
                toolTipLayout.setOrientation(2);
                break;
            default:
                break;
        }
        toolTipLayout.invalidate();
        return this;
    }

    @Override
    public final void initViews(View parent, BasePopup parentPopup) {
        // Only a listener set through setClickListener before this runs is attached to parent;
        // with none, parent's click handling is left as it was.
        View.OnClickListener listener = DtPopupWindowWithArrow.this.clickListener;
        if (listener != null) {
            parent.setOnClickListener(listener);
        }
    }

    /**
     * popupWindow显示监听
     */
    public interface OnShowListener {

        void onShow();
    }

    /**
     * 屏幕方向变化监听。主要是用于屏幕旋转。
     */
    public interface OnOrientationChangeListener {
        void onOrientationChange(int orientation);
    }

    public interface OnViewListener {

        void initViews(View contentView, DtPopupWindowWithArrow dtPopupWindowWithArrow);

    }

    public interface OnCloseListener {

        void onClose();

    }

}
