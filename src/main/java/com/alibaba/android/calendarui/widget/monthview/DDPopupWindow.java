/*
 * Wraps the platform popup window so it is shown only while the activity that owns its content
 * view is alive, and closes it when that activity is destroyed. Each show method checks canShow,
 * shows the popup, then registers a lazily created DDDismissRequestContextLifeCycle for the host
 * activity with this popup as listener; dismiss unregisters it. The caller's dismiss listener is
 * kept in a field and reached through a forwarding listener that every constructor installs on the
 * superclass.
 */
package com.alibaba.android.calendarui.widget.monthview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import unnamed.CalendarContext;

public class DDPopupWindow extends PopupWindow implements DDDismissRequestContextLifeCycle.OnDismissImmeRequest {

    public DDPopupWindow() {
        super();
        initDismissListener();
    }

    public DDPopupWindow(Context context) {
        super(context);
        initDismissListener();
    }

    public DDPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDismissListener();
    }

    public DDPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDismissListener();
    }

    /**
     * Installs the forwarder on the superclass once, because the overridden setOnDismissListener
     * below only stores the field and never reaches the platform.
     */
    private void initDismissListener() {
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public final void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }
    /**
     * The host is the content view's context only when that context is itself an Activity. A
     * wrapped or application context, or no content view yet, gives null, which makes canShow
     * refuse to show.
     */
    private Activity getHostActivity() {
        View view =  getContentView();
        if (view != null) {
            Context context = view.getContext();
            if (context != null && context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    private boolean canShow() {
        Activity activity = getHostActivity();
        if (activity != null && activity instanceof Activity) {
            boolean should = false;
            Activity host = (Activity) activity;
            // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                should = host.isFinishing();
            } else if (host.isDestroyed() || host.isFinishing()) {
                should = true;
            }
            return !should;
        }
        return false;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (canShow()) {
            try {
                super.showAtLocation(parent, gravity, x, y);
            } catch (Exception ee) {
                CalendarContext.getLogger().log("showAtLocation failed, error=", ee.getMessage());
            }
            // Registration still follows when the show call threw and the exception was only
            // logged.
            ensureLifeCycle();
            lifeCycle.register(getHostActivity(), this);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (canShow()) {
            try {
                super.showAsDropDown(anchor);
            } catch (Exception ee) {
                CalendarContext.getLogger().log("showAtLocation failed, error=", ee.getMessage());
            }
            ensureLifeCycle();
            lifeCycle.register(getHostActivity(), this);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (canShow()) {
            super.showAsDropDown(anchor, xoff, yoff);
            ensureLifeCycle();
            lifeCycle.register(getHostActivity(), this);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Below KITKAT this overload shows nothing. Example of the API 24 branch: display height
        // 1920, anchor bottom at 600 and top inset 72 give setHeight(1392).
        if (canShow() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 24 a non-default gravity needs the height set to the space below the anchor
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N && gravity != (Gravity.TOP | Gravity.START)) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int v = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                final int paddingTop;
                if (anchor != null && anchor.getRootWindowInsets() != null) {
                    paddingTop = anchor.getRootWindowInsets().getSystemWindowInsetTop();
                } else {
                    paddingTop = 0;
                }

                setHeight(v + paddingTop);
            }
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            ensureLifeCycle();
            lifeCycle.register(getHostActivity(), this);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ee) {
            CalendarContext.getLogger().log("dismiss failed, error=", ee.getMessage());
        }
        if (lifeCycle != null) {
            lifeCycle.unregister();
        }
    }

    private OnDismissListener dismissListener;
    private DDDismissRequestContextLifeCycle lifeCycle = null;

    private void ensureLifeCycle() {
        if (lifeCycle == null) {
            lifeCycle = new DDDismissRequestContextLifeCycle();
        }
    }

    @Override
    public final void onDismissRequest() {
        super.dismiss();
    }
}
