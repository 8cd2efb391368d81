/*
 * Holds the floating window's layout, window manager and layout parameters, along with the current
 * app and page details, in one shared instance, and adds, removes or refreshes that layout in the
 * window. Each operation does nothing until both windowManager and layout are set, and window
 * errors are swallowed.
 */
package unnamed;

import android.view.WindowManager;

import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.lightapp.runtime.activity.floating.view.FloatLayout;

public final class FloatViewManager {
    private static FloatViewManager instance = null;
    public FloatLayout layout;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public String appId;
    public String appName;
    public String appTitle;
    public String pagePath;
    public String pageUrl;

    private FloatViewManager() {
    }

    /**
     * The synchronized method and the inner block both lock FloatViewManager.class, so only one
     * instance is ever created.
     */
    public static synchronized FloatViewManager getInstance() {
        FloatViewManager result;
        synchronized (FloatViewManager.class) {
            if (instance == null) {
                instance = new FloatViewManager();
            }
            result = instance;
        }
        return result;
    }

    public final void refreshView() {
        // Posted to the main thread so callers can use any thread. The fields are read when the
        // task runs, not when it is posted.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public final void run() {
                if (FloatViewManager.this.windowManager != null && FloatViewManager.this.layout != null) {
                    FloatLayout floatLayout = FloatViewManager.this.layout;
                    floatLayout.refresh();
                    if (floatLayout.titleView != null) {
                        floatLayout.titleView.setText(floatLayout.getScreenShotTitleI18nName());
                    }
                    FloatViewManager.this.layout.invalidate();
                    try {
                        FloatViewManager.this.windowManager.updateViewLayout(FloatViewManager.this.layout, FloatViewManager.this.layoutParams);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public final void removeView() {
        if (this.windowManager != null && this.layout != null) {
            try {
                // Detaches synchronously. Removing a layout that is not attached throws, and the
                // error is ignored.
                this.windowManager.removeViewImmediate(this.layout);
            } catch (Throwable t) {
            }
        }
    }

    public final void addView() {
        if (this.windowManager != null && this.layout != null) {
            try {
                // Adding a layout that is already attached throws; the error is ignored, so a
                // repeated call leaves the single attached copy in place.
                this.windowManager.addView(this.layout, this.layoutParams);
            } catch (Throwable t) {
            }
        }
    }
}
