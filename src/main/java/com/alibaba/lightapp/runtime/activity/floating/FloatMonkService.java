/*
 * Runs a floating overlay window. On creation it registers itself as the FloatCallBack of
 * FloatActionController, builds window parameters and attaches a FloatLayout through the
 * WindowManager. It also subscribes to app foreground and background events, which add and remove
 * the view. All window state lives in the fields of the FloatViewManager singleton, so hide, show,
 * reset and setOnClickListener act on whatever that singleton holds. onDestroy detaches the view
 * and, only when DingFeatureSwitch is enabled, clears the layout, the callback and the lifecycle
 * subscription.
 */
package com.alibaba.lightapp.runtime.activity.floating;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.activity.floating.view.FloatLayout;

import unnamed.DimenUtil;
import unnamed.DingFeatureSwitch;
import unnamed.FloatActionController;
import unnamed.FloatViewManager;
import unnamed.Logger10;

public class FloatMonkService extends Service implements FloatCallBack {

    /**
     * Ties visibility to app state: entering the foreground re-adds the floating view and entering
     * the background removes it.
     */
    private final APPStateListener appStateListener = new APPStateListener() {
        @Override
        public void onEnterForeground() {
            FloatViewManager.getInstance().addView();
        }

        @Override
        public void onEnterBackground() {
            FloatViewManager.getInstance().removeView();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before window setup, so the controller still reaches this service if setup fails.
        FloatActionController.Holder.getInstance().callBack = this;
        try {
            FloatViewManager manager = FloatViewManager.getInstance();
            manager.layoutParams = new WindowManager.LayoutParams();
            if (manager.windowManager == null) {
                // "window" is the WindowManager service name; a manager the singleton already
                // holds is reused.
                manager.windowManager = (WindowManager) getSystemService("window");
            }
            WindowManager windowManager = manager.windowManager;
            manager.layout = new FloatLayout(this);
            manager.layoutParams.type = FloatWindowUtil.getWindowType();
            // translucent, wrap content, not focusable and not limited to the screen, top-left gravity
            manager.layoutParams.format = PixelFormat.TRANSLUCENT;
            manager.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            manager.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            manager.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            manager.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The view starts near the bottom-right, 72dp from the right edge and 244dp above the
            // bottom, e.g. 1080x2340 px at density 3 gives x 864 and y 1608.
            manager.layoutParams.x = DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 72.0F);
            manager.layoutParams.y = DimenUtil.getScreenHeight(this, false) - DimenUtil.dp2px(this, 108.0F) - DimenUtil.dp2px(this, 136.0F);
            // The same params object is shared by the layout and the window manager.
            manager.layout.setParams(manager.layoutParams);
            windowManager.addView(manager.layout, manager.layoutParams);
        } catch (Throwable e) {
            // Any failure is only logged; the service keeps running and still subscribes to
            // lifecycle events below.
            Logger10.logError("FloatMonkService", "initWindowData exception: ", e.getMessage());
        }
        registerLifecycle(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatViewManager manager = FloatViewManager.getInstance();
        if (manager.layout != null) {
            boolean attached = true;
            // On API 19 and up the real attach state is checked; below that the view counts as
            // attached unless the compat check is enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                attached = manager.layout.isAttachedToWindow();
            } else if (RuntimeUtil.isViewCompatCheckEnabled()) {
                attached = ViewCompat.isAttachedToWindow(manager.layout);
            }
            if (attached && manager.windowManager != null) {
                try {
                    manager.windowManager.removeView(manager.layout);
                    // Cleared only after a successful removal, so a failed removal leaves the
                    // manager for a later attempt.
                    manager.windowManager = null;
                } catch (Exception e) {
                    // the view may already be detached
                }
            }
            // With the feature switch off, the layout, the controller callback and the lifecycle
            // subscription all survive destruction.
            if (DingFeatureSwitch.isEnabled()) {
                manager.layout = null;
            }
        }
        if (DingFeatureSwitch.isEnabled()) {
            FloatActionController instance = FloatActionController.Holder.getInstance();
            // Cleared only while it still points at this instance, so a newer service's
            // registration is kept.
            if (instance.callBack == this) {
                instance.callBack = null;
            }
            registerLifecycle(false);
        }
    }

    /**
     * Sets the click listener of the floating view.
     */
    public static void setOnClickListener(FloatOnClickListener listener) {
        // Does nothing when no layout exists, such as before onCreate or after the layout was
        // cleared on destroy.
        FloatViewManager manager = FloatViewManager.getInstance();
        if (manager.layout != null) {
            manager.layout.onClickListener = listener;
        }
    }

    /**
     * hide floating view
     */
    @Override
    public void hide() {
        FloatViewManager.getInstance().removeView();
    }

    /**
     * show floating view
     */
    @Override
    public void show() {
        FloatViewManager.getInstance().addView();
    }

    public static void reset() {
        FloatViewManager.getInstance().refreshView();
    }

    private void registerLifecycle(boolean registerOrUnRegister) {
        // Looks up the shared lifecycle monitor by artifact name; true registers appStateListener
        // and false unregisters it.
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (registerOrUnRegister) {
            lifecycleMonitor.registerAppStateListener(appStateListener);
        } else {
            lifecycleMonitor.unregisterAppStateListener(appStateListener);
        }
    }

    @Override
    public void guideUser(int step) {

    }

    /**
     * Returned from onBind so that bound clients can reach the service instance directly.
     */
    public final static class FloatBinder extends Binder {

        public final FloatMonkService service;

        public FloatBinder(FloatMonkService floatMonkService) {
            service = floatMonkService;
        }
    }
}
