/*
 * Dims an activity's window except for a rounded hole around a target view or rectangle, and shows
 * a GuidePopup bubble above or below that hole. Each public show method first calls prepareForView
 * or prepareForRect. That call attaches this view full-screen to the decor view, computes
 * hollowRect with the theme's padding, and makes it visible. createPopup then builds the bubble
 * and wires its next, cancel and overlay-tap actions, each of which dismisses the popup and
 * detaches this view. The show method positions the popup and its arrow against the target, while
 * dispatchDraw paints the dimmed area around hollowRect. The theme is kept across calls and must
 * be set before preparing, because the hole padding is read there.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ActivityUtils2;
import unnamed.AppResources4;
import unnamed.DefaultGuideTheme;
import unnamed.DeviceCompatConfig;
import unnamed.GuideContent;
import unnamed.GuideHighlightStyle;
import unnamed.GuidePopup;
import unnamed.ResourceUtils4;

public class CommonGuideView extends RelativeLayout {

    /**
     * Starts as the default theme and is replaced only by a non-null theme passed to
     * showWithTheme, which then stays in effect for later calls.
     */
    private GuideTheme theme = new DefaultGuideTheme();
    /**
     * The hole in window coordinates, padded around the target; it stays null until a prepare call
     * succeeds, and until then nothing is dimmed.
     */
    private RectF hollowRect;

    private Paint overlayPaint;
    private Path overlayPath;
    /**
     * The popup from the most recent show call, read by getTitleView and getDesView.
     */
    private GuidePopup guidePopup;

    public CommonGuideView(Context context) {
        this(context, null);
    }

    public CommonGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable lets a tap anywhere on the overlay reach the listener set in
        // createPopup, so that tap acts as cancel.
        setClickable(true);
        setVisibility(GONE);

        overlayPaint = new Paint();
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(ResourceUtils4.getColor(AppResources4.color.ui_common_overlay_color));

        overlayPath = new Path();
        // An inverse fill paints everything outside the path, so one rounded rectangle leaves a
        // clear hole and dims the rest of the view.
        overlayPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the overlay ends up on top of them.
        super.dispatchDraw(canvas);
        if (hollowRect == null) {
            return;
        }
        float radius = theme.hollowRadiusInPx();
        // A negative theme radius is clamped to 0, which gives square corners.
        if (radius < 0) {
            radius = 0;
        }
        overlayPath.reset();
        overlayPath.addRoundRect(hollowRect, radius, radius, Path.Direction.CW);
        canvas.drawPath(overlayPath, overlayPaint);
    }

    /**
     * 在目标View的上方或下方显示气泡，气泡内容分为三部分，
     * 第一行是标题，第二行是说明描述，第三行是操作，比如“取消、下一步”
     *
     * @param view     目标View
     * @param pos      显示方位
     * @param listener 操作
     */
    public final void showForView(View view, GuideContent content, GuidePosition pos,
            final View.OnClickListener listener) {
        showPopupAtView(view, content, pos, null, listener);
    }

    public final void showForViewWithListener(View view, GuideContent content, GuidePosition pos,
            OnGuideClickListener listener) {
        showPopupAtView(view, content, pos, listener, null);
    }

    @Deprecated
    private void showPopupAtView(View view, final GuideContent content, GuidePosition pos,
            final OnGuideClickListener guideListener, final View.OnClickListener listener) {
        if (!prepareForView(view)) {
            return;
        }
        // For a target at window x=800 with width 100 on a 1080-px-wide screen, x is past the
        // middle (540). The popup is therefore anchored from the right edge at 1080-800-100=180
        // px, and never closer than 8dp. Each of the four side and half combinations passes its
        // own arrow index.
        final Activity activity = (Activity) getContext();
        int[] location = new int[2];
        view.getLocationInWindow(location);

        GuidePopup popup = createPopup(activity, content, guideListener, listener);
        // When the device config requires it, a dismiss that no cancel or overlay tap started is
        // still reported as cancel. Those two paths clear this listener before dismissing, so the
        // cancel is not reported twice.
        if (DeviceCompatConfig.shouldNotifyCancelOnDismiss()) {
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (guideListener != null) {
                        guideListener.onCancelClick();
                    }
                }
            });
        }
        guidePopup = popup;
        int screen_width = ActivityUtils2.getScreenWidth(getContext());
        // For UP, the offset from the bottom of the decor view is its height minus the target's
        // top, so the popup's bottom lines up with the target's top. A position other than UP or
        // DOWN leaves the overlay showing with no popup.
        if (pos == GuidePosition.UP) {
            if (location[0] > screen_width / 2) {
                location[0] = screen_width - location[0] - view.getWidth();
                popup.showAtLocation(this, Gravity.BOTTOM | Gravity.RIGHT,
                        Math.max(ActivityUtils2.dp2px(getContext(), 8.0F), location[0]),
                        activity.getWindow().getDecorView().getHeight() - location[1]);
                popup.setArrowPosition(pos, 3);
            } else {
                popup.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT,
                        Math.max(ActivityUtils2.dp2px(getContext(), 8.0F), location[0]),
                        activity.getWindow().getDecorView().getHeight() - location[1]);
                popup.setArrowPosition(pos, 2);
            }
        } else if (pos == GuidePosition.DOWN) {
            if (location[0] > screen_width / 2) {
                location[0] = screen_width - location[0] - view.getWidth();
                popup.showAtLocation(this, Gravity.TOP | Gravity.RIGHT,
                        Math.max(ActivityUtils2.dp2px(getContext(), 8.0F), location[0]),
                        location[1] + view.getHeight());
                popup.setArrowPosition(pos, 1);
            } else {
                popup.showAtLocation(this, Gravity.TOP | Gravity.LEFT,
                        Math.max(ActivityUtils2.dp2px(getContext(), 8.0F), location[0]),
                        location[1] + view.getHeight());
                popup.setArrowPosition(pos, 0);
            }
        }
    }

    public final void showViewGuide(View view, GuideContent content, GuidePosition pos,
            final View.OnClickListener listener) {
        showWithTheme(view, content, pos, null, null, listener);
    }

    public final void showWithTheme(View view, final GuideContent content, GuidePosition pos,
            GuideTheme theme, final OnGuideClickListener guideListener, final View.OnClickListener listener) {
        // The theme is swapped before prepareForView because the hole padding is read there.
        if (theme != null) {
            this.theme = theme;
        }
        if (!prepareForView(view)) {
            return;
        }
        final Activity activity = (Activity) getContext();
        int[] location = new int[2];
        view.getLocationInWindow(location);

        GuidePopup popup = createPopup(activity, content, guideListener, listener);
        guidePopup = popup;
        int screen_width = ActivityUtils2.getScreenWidth(getContext());
        // This centres the popup on the target and then pulls it left to stay 8dp inside the right
        // edge. Example at density 3 (8dp=24px, 17dp=51px): target x=900, width 120, popup width
        // 400. That gives left=900+60-200=760 and right=1160, which passes 1056, so left becomes
        // 760-104=656. The default arrow offset is 900+60-656-51=253.
        int leftPosition = location[0] + view.getWidth() / 2 - popup.getWidth() / 2;
        int rightPosition = leftPosition + popup.getWidth();
        int maxRightPosition = screen_width - ActivityUtils2.dp2px(getContext(), 8.0F);
        if (rightPosition >= maxRightPosition) {
            leftPosition = leftPosition - (rightPosition - maxRightPosition);
        }
        leftPosition = Math.max(ActivityUtils2.dp2px(getContext(), 8.0F), leftPosition);
        int xOffset;
        // A highlight-style theme with a positive arrow offset replaces the computed offset.
        if (theme instanceof GuideHighlightStyle && ((GuideHighlightStyle) theme).getArrowOffset() > 0) {
            xOffset = ((GuideHighlightStyle) theme).getArrowOffset();
        } else {
            xOffset = location[0] + view.getWidth() / 2 - leftPosition - ActivityUtils2.dp2px(getContext(), 17.0F);
        }
        popup.setArrowOffset(pos, xOffset);
        // Vertical offsets include the hole padding, so the popup touches the padded hole's edge,
        // not the target itself.
        if (pos == GuidePosition.UP) {
            popup.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT, leftPosition,
                    activity.getWindow().getDecorView().getHeight() - location[1] - this.theme.hollowPaddingTargetInPx());
        } else if (pos == GuidePosition.DOWN) {
            popup.showAtLocation(this, Gravity.TOP | Gravity.LEFT, leftPosition,
                    location[1] + view.getHeight() + this.theme.hollowPaddingTargetInPx());
        }
    }

    public final void showForRect(Rect rect, final GuideContent content, GuidePosition pos,
            final OnGuideClickListener listener) {
        // The rect must be in the same coordinates as getLocationInWindow results, since it is
        // used both as the hole and against the decor view's height. Unlike the view path, it is
        // not rejected when its origin is at 0.
        if (!prepareForRect(rect)) {
            return;
        }
        final Activity activity = (Activity) getContext();
        GuidePopup popup = createPopup(activity, content, listener, null);
        guidePopup = popup;
        int screen_width = ActivityUtils2.getScreenWidth(getContext());
        int leftPosition = rect.left + (rect.right - rect.left) / 2 - popup.getWidth() / 2;
        int rightPosition = leftPosition + popup.getWidth();
        int maxRightPosition = screen_width - ActivityUtils2.dp2px(getContext(), 8.0F);
        if (rightPosition >= maxRightPosition) {
            leftPosition = leftPosition - (rightPosition - maxRightPosition);
        }
        leftPosition = Math.max(ActivityUtils2.dp2px(getContext(), 8.0F), leftPosition);
        popup.setArrowOffset(pos, rect.left + (rect.right - rect.left) / 2 - leftPosition -
                ActivityUtils2.dp2px(getContext(), 17.0F));
        if (pos == GuidePosition.UP) {
            popup.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT, leftPosition,
                    activity.getWindow().getDecorView().getHeight() - rect.top - theme.hollowPaddingTargetInPx());
        } else if (pos == GuidePosition.DOWN) {
            popup.showAtLocation(this, Gravity.TOP | Gravity.LEFT, leftPosition,
                    rect.bottom + theme.hollowPaddingTargetInPx());
        }
    }

    private boolean prepareForView(View view) {
        // Returns false without changing anything when the context is not a live Activity with a
        // ViewGroup decor, or the target is null or not VISIBLE.
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) getContext();
        if (!ActivityUtils2.isActivityAlive(activity) || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
            return false;
        }
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The overlay is attached only once, so later show calls reuse the same attached instance.
        if (getParent() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this, layoutParams);
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A target at the window's left or top edge (coordinate 0 or less) counts as not shown:
        // the overlay is hidden but stays attached, and false is returned.
        if (location[0] <= 0 || location[1] <= 0) {
            setVisibility(GONE);
            return false;
        }
        int hollowPadding = theme != null ? theme.hollowPaddingTargetInPx() : 0;
        if (hollowPadding < 0) {
            hollowPadding = 0;
        }
        // Example: a target at (100,200) of size 50x40 with padding 10 gives the hole
        // (90,190)-(160,250).
        hollowRect = new RectF();
        hollowRect.left = location[0] - hollowPadding;
        hollowRect.top = location[1] - hollowPadding;
        hollowRect.right = location[0] + view.getWidth() + hollowPadding;
        hollowRect.bottom = location[1] + view.getHeight() + hollowPadding;
        setVisibility(VISIBLE);
        // bringToFront keeps the overlay above other decor children, and invalidate redraws it
        // with the new hole.
        bringToFront();
        invalidate();
        return true;
    }

    private boolean prepareForRect(Rect rect) {
        // A null rect is rejected before anything is attached.
        if (rect == null || !(getContext() instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) getContext();
        if (!ActivityUtils2.isActivityAlive(activity) || !(activity.getWindow().getDecorView() instanceof ViewGroup)) {
            return false;
        }
        if (getParent() == null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this, layoutParams);
        }
        int hollowPadding = theme != null ? theme.hollowPaddingTargetInPx() : 0;
        if (hollowPadding < 0) {
            hollowPadding = 0;
        }
        hollowRect = new RectF();
        hollowRect.left = rect.left - hollowPadding;
        hollowRect.top = rect.top - hollowPadding;
        hollowRect.right = rect.right + hollowPadding;
        hollowRect.bottom = rect.bottom + hollowPadding;
        setVisibility(VISIBLE);
        bringToFront();
        invalidate();
        return true;
    }

    /**
     * content must be non-null because its fields are read right away. Each call replaces this
     * view's click listener, so only the latest popup's actions respond to overlay taps.
     */
    private GuidePopup createPopup(final Activity activity, GuideContent content, final OnGuideClickListener guideClickListener,
            final View.OnClickListener clickListener) {
        final GuidePopup popup = new GuidePopup(getContext());
        popup.setContent(content.title, content.description, content.nextText, content.cancelText);
        if (!TextUtils.isEmpty(null)) {
            popup.setExtra((String) null);
        } else {
            popup.setExtra(content.extra);
        }
        // Next dismisses the popup and detaches the overlay, then notifies the guide listener
        // before the plain click listener.
        popup.setOnNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(CommonGuideView.this);
                if (guideClickListener != null) {
                    guideClickListener.onNextClick();
                }
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        // Cancel reports only to the guide listener; the plain click listener is not called on
        // this path.
        popup.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.setOnDismissListener(null);
                popup.dismiss();
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(CommonGuideView.this);
                if (guideClickListener != null) {
                    guideClickListener.onCancelClick();
                }
            }
        });
        // A tap on the overlay acts as cancel and also calls the plain click listener, passing the
        // overlay as the view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.setOnDismissListener(null);
                popup.dismiss();
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(CommonGuideView.this);
                if (guideClickListener != null) {
                    guideClickListener.onCancelClick();
                }
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        return popup;
    }

    public TextView getTitleView() {
        // Returns null until a popup has been created; after that it returns the view from the
        // latest popup.
        return guidePopup != null ? guidePopup.titleView : null;
    }

    public TextView getDesView() {
        return guidePopup != null ? guidePopup.desView : null;
    }

}
