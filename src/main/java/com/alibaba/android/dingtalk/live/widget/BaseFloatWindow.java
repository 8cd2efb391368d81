/*
 * Base for draggable floating windows: a FrameLayout added through WindowManager, filled with the
 * layout a subclass returns from getLayoutId. The constructor caches screen size, touch slop, edge
 * margin and status bar height, then calls initView. onTouchEvent records the grab point on down
 * and drags the window through moveTo once movement passes the slop. On up it either treats the
 * touch as a click or animates x toward the nearer side. moveTo clamps each position inside the
 * screen minus the margin and pushes it to WindowManager.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.doraemon.Doraemon;

import unnamed.ActivityUtils2;
import unnamed.DeviceUtils;
import unnamed.LiveResources;
import unnamed.LogHelper;

public abstract class BaseFloatWindow extends FrameLayout {

    private final Context context;
    private WindowManager windowManager;
    private RelativeLayout contentView;
    private float touchOffsetX;
    private float touchOffsetY;
    private float touchDownRawX;
    private float touchDownRawY;
    private int edgeMargin;
    private int touchSlop;
    private int statusBarHeight;
    private int screenWidth;
    private int screenHeight;

    public BaseFloatWindow(Context context) {
        super(context);
        // A non-Application context throws in debug mode and is only logged otherwise.
        if (!(context instanceof Application)) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new RuntimeException("FloatWindow context must be application context");
            }
            LogHelper.logLive("BaseFloatWindow-constructor: FloatWindow context must be application context");
        }
        this.context = context;
        statusBarHeight = DeviceUtils.getStatusBarHeight(this.context);
        edgeMargin = ActivityUtils2.dpToPx(this.context, 10.0F);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        // Width is taken as the shorter screen side and height as the longer, giving portrait
        // dimensions whatever the current orientation.
        screenWidth = Math.min(ActivityUtils2.getScreenWidth(this.context),
                ActivityUtils2.getScreenHeight(this.context));
        screenHeight = Math.max(ActivityUtils2.getScreenWidth(this.context),
                ActivityUtils2.getScreenHeight(this.context));
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // initView runs inside this constructor, before any subclass constructor body or field
        // initializer. A subclass field with an initializer would therefore be reset after
        // initView assigns it.
        initView();
    }

    public RelativeLayout getContentView() {
        return contentView;
    }

    protected void initView() {
        // The layout is attached to this view. It must contain the container id, otherwise
        // contentView is null.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        setBackgroundResource(LiveResources.AppDrawable.bg_live_round_corner_8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With the rounded background, outline clipping keeps children inside the rounded
            // corners on API 21 and above.
            setClipToOutline(true);
        }
        contentView = findViewById(LiveResources.AppId.container);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // These distances are computed before the switch. On ACTION_DOWN they therefore use the
        // stored values from the last gesture, which ACTION_UP resets to 0.
        int xMove = (int) Math.abs(event.getRawX() - touchDownRawX);
        int yMove = (int) Math.abs(event.getRawY() - touchDownRawY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offset inside the view keeps the grabbed point under the finger while
                // dragging.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (xMove >= touchSlop || yMove >= touchSlop) {
                    // Raw Y is in screen coordinates. Status bar height is subtracted to match the
                    // y range moveTo clamps to, which also excludes the status bar.
                    moveTo((int) (event.getRawX() - touchOffsetX),
                            (int) (event.getRawY() - statusBarHeight - touchOffsetY));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Movement below the slop on both axes counts as a tap and fires the click
                // listener.
                if (xMove < touchSlop && yMove < touchSlop) {
                    performClick();
                } else {
                    // snap to the nearer horizontal edge of the screen
                    final WindowManager.LayoutParams param = (WindowManager.LayoutParams) this.getLayoutParams();
                    final int startY = param.y;
                    ValueAnimator animator = null;
                    // Compares the view's center with half the screen width. With screenWidth
                    // 1080, width 200 and x 300, the center 400 is below 540, so x animates toward
                    // 0. Both targets are clamped by moveTo to the margin.
                    if (param.x + getWidth() / 2 < screenWidth / 2) {
                        animator = ValueAnimator.ofInt(param.x, 0).setDuration(200);
                    } else {
                        animator = ValueAnimator.ofInt(param.x, screenWidth).setDuration(200);
                    }
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int x = (int) valueAnimator.getAnimatedValue();
                            // y stays at its value from the moment of release; only x animates.
                            moveTo(x, startY);
                        }
                    });
                    animator.start();
                }
                touchDownRawX = touchDownRawY = touchOffsetX = touchOffsetY = 0.0f;
                break;
        }
        // Returning true consumes every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Called from the base constructor through initView. The layout must include the container id.
     */
    protected abstract int getLayoutId();

    /**
     * Requires WindowManager.LayoutParams on this view, so it works only after the view is added
     * through WindowManager. With screenWidth 1080, width 200 and a 30px margin, x is clamped to
     * the range 30 to 850.
     */
    final void moveTo(int x, int y) {
        WindowManager.LayoutParams param = (WindowManager.LayoutParams) this.getLayoutParams();
        x = Math.max(x, edgeMargin);
        x = Math.min(x, screenWidth - getWidth() - edgeMargin);
        y = Math.max(y, edgeMargin);
        // The bottom limit subtracts the status bar, matching how touch Y is converted.
        y = Math.min(y, screenHeight - statusBarHeight - getHeight() - edgeMargin);
        param.x = x;
        param.y = y;
        // Any Throwable from updateViewLayout is swallowed. param still holds the new values even
        // when the window did not move.
        try {
            windowManager.updateViewLayout(BaseFloatWindow.this, param);
        } catch (Throwable e) {
        }
    }
}
