/*
 * Relative layout that detects the soft keyboard from the gap between the root view height and the
 * window's visible frame, and reports shows and hides to one OnKeyboardListener. Two flags track
 * the keyboard: mKeyboardLayoutFlag is set by layout detection, and mKeyboardBizFlag is set when a
 * caller invokes showKeyboard; isInputShown reports either one. In default mode onMeasure does the
 * detection and, outside full screen, pins the measured height while the keyboard is up. When
 * mOptimize is on, onMeasure measures normally and a global layout listener registered by
 * showKeyboard does the detection instead.
 */
package com.alibaba.android.avbase.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;

import unnamed.ActivityUtils2;
import unnamed.GaeaFeatureUtils;
import unnamed.LogUtils2;
import unnamed.PlayServicesChecker;
import unnamed.StringUtils2;

public class KeyboardRelativeLayout extends RelativeLayout {
    /**
     * Reused buffer that each check fills with the window's visible frame.
     */
    private final Rect mRect = new Rect();
    /**
     * Last configuration received; it is null until the first configuration change, so the
     * landscape correction does not apply before then.
     */
    private Configuration mConfiguration;
    /**
     * True while layout detection sees the keyboard open.
     */
    private boolean mKeyboardLayoutFlag;
    /**
     * True from a showKeyboard call until the next hide.
     */
    private boolean mKeyboardBizFlag;
    private OnKeyboardListener mOnKeyboardListener;
    private boolean mFullScreen;

    /**
     * Fixed at construction; selects detection through the global layout listener instead of
     * through onMeasure.
     */
    private final boolean mOptimize;

    /**
     * Prevents the global layout listener from being registered twice.
     */
    private boolean mAddListener;

    private EditText mEditText;

    /**
     * Visible-frame bottom at the last check; when the block-input fix is on, a change in it makes
     * handleMeasureHeight report the keyboard height again even though the keyboard is already
     * shown.
     */
    private int mLastWindowVisibleBottom;
    private boolean mKeyboardBlockInputFixFlag;

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mConfiguration = newConfig;
    }

    public KeyboardRelativeLayout(Context context) {
        this(context, null);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A back-key release is consumed to close the keyboard when either flag marks it as shown;
        // otherwise the event passes on.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {
                    if (isInputShown()) {
                        hideKeyboard();

                        return true;
                    }
                }
                return false;
            }
        });

        mKeyboardBlockInputFixFlag = GaeaFeatureUtils.isKeyboardBlockFixEnabled();

        // Optimized mode is on through its general switch, or through the Play-channel switch only
        // on the Google Play channel with the target-30 feature enabled.
        mOptimize = GaeaFeatureUtils.isGaeFeatureOpen("optimize_keyboard_layout_android")
                || (GaeaFeatureUtils.isGaeFeatureOpen("optimize_keyboard_layout_gp_android") && PlayServicesChecker.isGooglePlayChannel() && CommonUtils.isTarget30FeatureEnable(Doraemon.getContext()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mOptimize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // If the visible frame cannot be read, the view measures normally and detection is
        // skipped.
        try {
            getWindowVisibleDisplayFrame(mRect);
        } catch (Exception e) {
            LogUtils2.log(StringUtils2.concat(new String[]{"getWindowVisibleDisplayFrame failed, error=", e.getMessage()}));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int height = getRootView().getHeight();

        // 横屏时取根视图宽高中的较小值作为高度
        if (mConfiguration != null && mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = Math.min(height, getRootView().getWidth());
        }
        int realHeight = mRect.bottom - mRect.top;
        // In full screen, a visible height of zero or less counts as the keyboard being hidden.
        if (mFullScreen && realHeight <= 0) {
            hideKeyboardByLayout();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            return;
        }
        // The keyboard counts as shown when the hidden part exceeds a fifth of the height;
        // subtracting the frame top gives the reported height. For example, height 2000, frame top
        // 60 and bottom 1200 give realHeight 1140 and diff 860, which is above 400, so 800 is
        // reported.
        int diff = height - realHeight;
        if (diff > height / 5) {
            diff -= mRect.top;
            if (diff < height) {
                // Show is reported only when the flag flips from false, so it fires once per
                // opening.
                if (!mKeyboardLayoutFlag) {
                    mKeyboardLayoutFlag = true;
                    if (mOnKeyboardListener != null) {
                        mOnKeyboardListener.onKeyboardShow(diff);
                    }
                }
            }
            // Outside full screen the height is forced to exactly the root height minus the frame
            // top, which is 1940 in the example above.
            if (mKeyboardLayoutFlag && !mFullScreen) {
                int size = height - mRect.top;
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
                return;
            }
        } else {
            // A gap of a fifth or less means hidden; hideKeyboardByLayout acts only if the layout
            // flag was set.
            hideKeyboardByLayout();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs handleMeasureHeight on every global layout while it is registered.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handleMeasureHeight();
        }
    };

    /**
     * Runs the same detection as onMeasure but leaves measuring alone. It can also report show
     * again while the keyboard is already shown, when needLayoutParent marks a changed frame
     * bottom, and it registers the global listener after a reported show if it is not registered
     * yet.
     */
    private void handleMeasureHeight() {
        try {
            getWindowVisibleDisplayFrame(mRect);
        } catch (Exception e) {
            LogUtils2.log(StringUtils2.concat(new String[]{"getWindowVisibleDisplayFrame failed, error=", e.getMessage()}));
            return;
        }

        // True only on a check whose frame bottom differs from the stored one, and the new bottom
        // is stored at once, so each distinct bottom causes at most one extra report.
        boolean needLayoutParent = mKeyboardBlockInputFixFlag && mLastWindowVisibleBottom != mRect.bottom;

        if (needLayoutParent) {
            mLastWindowVisibleBottom = mRect.bottom;
        }

        int height = getRootView().getHeight();

        // 横屏时取根视图宽高中的较小值作为高度
        if (mConfiguration != null && mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = Math.min(height, getRootView().getWidth());
        }
        int realHeight = mRect.bottom - mRect.top;
        if (mFullScreen && realHeight <= 0) {
            hideKeyboardByLayout();
            return;
        }
        int diff = height - realHeight;
        if (diff > height / 5) {
            diff -= mRect.top;
            if (diff < height && (!mKeyboardLayoutFlag || needLayoutParent)) {
                if (!mKeyboardLayoutFlag) {
                    mKeyboardLayoutFlag = true;
                }
                if (mOnKeyboardListener != null) {
                    mOnKeyboardListener.onKeyboardShow(diff);
                }
                if (!mAddListener) {
                    getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
                    mAddListener = true;
                }
            }
        } else {
            hideKeyboardByLayout();
        }
    }

    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        mOnKeyboardListener = onKeyboardListener;
    }

    /**
     * Called on detach. The two hide paths together deliver at most one onKeyboardHide:
     * hideKeyboard reports only when the layout flag is false, and hideKeyboardByLayout only when
     * it is true. The listener is then dropped so no callbacks arrive afterwards.
     */
    private void destroy() {
        hideKeyboard();
        hideKeyboardByLayout();
        mKeyboardLayoutFlag = false;
        mOnKeyboardListener = null;
    }

    public boolean isInputShown() {
        return mKeyboardLayoutFlag || mKeyboardBizFlag;
    }

    /**
     * 通知键盘显示
     */
    public void showKeyboard(EditText editText) {
        // Keeps the edit text for later hides, marks the keyboard as shown by the caller, then
        // requests focus and opens the soft input; with a null edit text only the flag is set.
        // onKeyboardShow is not called here.
        mEditText = editText;

        mKeyboardBizFlag = true;

        if (mEditText != null) {
            mEditText.requestFocus();
            LogUtils2.log("showKeyboardByBiz");
            ActivityUtils2.showSoftInput(getContext(), mEditText);
        }

        // In optimized mode this is the only place that starts global layout detection.
        if (mOptimize && !mAddListener) {
            getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            mAddListener = true;
        }
    }

    /**
     * 通知键盘隐藏
     */
    public void hideKeyboard() {
        // hideKeyboard reports onKeyboardHide itself only if the caller's flag was set and layout
        // detection had not seen the keyboard; otherwise the report is left to
        // hideKeyboardByLayout. The stored edit text is kept, so later calls hide the soft input
        // on it again.
        if (mOptimize && mAddListener) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mAddListener = false;
        }

        if (mEditText != null) {
            LogUtils2.log("hideKeyboardByBiz");
            ActivityUtils2.hideSoftInput(getContext(), mEditText);
        }

        if (!mKeyboardLayoutFlag) {
            if (mKeyboardBizFlag && mOnKeyboardListener != null) {
                LogUtils2.log("onKeyboardHideByBiz");
                mOnKeyboardListener.onKeyboardHide();
            }
        }

        mKeyboardBizFlag = false;
    }

    /**
     * Acts only when the layout flag is set: it clears both flags, stops the global listener in
     * optimized mode and reports hide once.
     */
    private void hideKeyboardByLayout() {
        if (mKeyboardLayoutFlag) {
            mKeyboardLayoutFlag = false;

            mKeyboardBizFlag = false;

            if (mOptimize && mAddListener) {
                getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
                mAddListener = false;
            }

            if (mOnKeyboardListener != null) {
                LogUtils2.log("hideKeyboardByLayout");
                mOnKeyboardListener.onKeyboardHide();
            }
        }
    }

    /**
     * In full screen, onMeasure never forces the height, and a visible height of zero or less
     * means the keyboard is hidden.
     */
    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * onKeyboardShow receives the keyboard height in pixels, as computed from the visible frame.
     */
    public interface OnKeyboardListener {
        void onKeyboardShow(int keyboardHeight);
        void onKeyboardHide();
    }
}
