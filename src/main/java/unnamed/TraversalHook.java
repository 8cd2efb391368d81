/*
 * Wraps each window's traversal runnable so exceptions thrown during traversal go to a callback.
 * install registers a window listener with the window manager monitor and replays the windows
 * already open. For each window it posts to the view, reads ViewRootImpl's mTraversalRunnable by
 * reflection and swaps in a TraversalRunnableWrapper through UnsafeAccess. Each failing step
 * reports its own error code through ViabilityNotifier, and an already wrapped runnable is left
 * alone.
 */
package unnamed;

import android.view.View;
import android.view.ViewRootImpl;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityResult;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityType;
import com.alibaba.android.dingtalk.crash_bandage.traversal.ITraversalExceptionCallback;
import com.alibaba.android.dingtalk.crash_bandage.traversal.ViewTraversalHookResult;
import com.alibaba.android.dingtalk.crash_bandage.window.IWindowChangeListener;

import java.lang.reflect.Field;

public class TraversalHook {

  /**
   * Set once the field lookup throws, so later calls return null without retrying the reflection.
   */
  private static boolean lookupFailed;
  private static Field traversalField;

  public static void install(ITraversalExceptionCallback callback) {
    // TODO Is it safe to monitor this way?
    WindowManagerMonitor monitor = WindowManagerMonitor.InstanceHolder.getInstance();
    IWindowChangeListener listener = new IWindowChangeListener() {

      @Override
      public final void onAddWindow(ViewRootImpl viewRootImpl, View view) {
        if (view == null) {
          return;
        }
        // Posted rather than done inline, so the field is read and replaced when the view's queue
        // runs the task.
        view.post(new Runnable() {

          @Override
          public final void run() {
            Runnable traversalRunnable;
            Field traversalField = getTraversalField();
            if (traversalField == null) {
              ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.VIEW_TRAVERSAL_HOOK,
                  ViabilityResult.FAIL, ViewTraversalHookResult.FIND_TRAVERSAL_FIELD_FAIL.getErrorCode());
              return;
            }

            try {
              traversalRunnable = (Runnable) traversalField.get(viewRootImpl);
            } catch (Throwable e) {
              ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.VIEW_TRAVERSAL_HOOK,
                  ViabilityResult.FAIL, ViewTraversalHookResult.FIND_TRAVERSAL_OBJECT_FAIL.getErrorCode());
              CBLog.logError(e.getLocalizedMessage(), e);
              return;
            }
            if (traversalRunnable == null) {
              ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.VIEW_TRAVERSAL_HOOK,
                  ViabilityResult.FAIL, ViewTraversalHookResult.TRAVERSAL_OBJECT_NULL.getErrorCode());
              return;
            }

            // Skips a window already wrapped, so a replayed or repeated add does not nest
            // wrappers.
            if (traversalRunnable instanceof TraversalRunnableWrapper) {
              return;
            }
            Runnable wrapper = new TraversalRunnableWrapper(viewRootImpl,
                traversalRunnable, callback);
            // UnsafeAccess signals failure with an offset of 0, so 0 is treated as not found.
            long traversalFieldOffset = UnsafeAccess.fieldOffset(traversalField);
            if (traversalFieldOffset == 0L) {
              ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.VIEW_TRAVERSAL_HOOK,
                  ViabilityResult.FAIL, ViewTraversalHookResult.FIND_TRAVERSAL_OFFSET_FAIL.getErrorCode());
              return;
            }
            // putReference returns 0 on success and -1 on failure, so >= 0 means the write
            // happened.
            boolean result = UnsafeAccess.putReference(viewRootImpl, traversalFieldOffset, wrapper) >= 0L;
            if (result) {
              ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.VIEW_TRAVERSAL_HOOK,
                  ViabilityResult.SUCCESS, ViewTraversalHookResult.SUCCESS.getErrorCode());
            } else {
              ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.VIEW_TRAVERSAL_HOOK,
                  ViabilityResult.FAIL, ViewTraversalHookResult.REPLACE_TRAVERSAL_FAIL.getErrorCode());
            }

            new StringBuilder("Hook mTraversalRunnable result = ").append(result).append(", viewRootImpl = ").append(viewRootImpl);
            CBLog.release();
          }
        });
      }

      @Override
      public final void onRemoveWindow(ViewRootImpl viewRootImpl, View view) {
      }
    };
    // The listener is added before the replay, so a window added in between reaches it through the
    // roots list; if it is also replayed, the instanceof check skips the second pass.
    monitor.windowListeners.add(listener);
    // replay the windows that already exist
    if (monitor.roots != null && monitor.views != null && monitor.windowLock != null) {
      // Holds the window manager's own lock so roots and views cannot change mid-loop and stay
      // index-aligned.
      synchronized (monitor.windowLock) {
        for (int i = 0; i < monitor.roots.size(); i++) {
          listener.onAddWindow(monitor.roots.get(i), monitor.views.get(i));
        }
      }
    }
  }

  /**
   * Lazy lookup with a second check under the class lock; returns null once a lookup has failed.
   */
  private static Field getTraversalField() {
    if (lookupFailed) {
      return null;
    }

    if (traversalField == null) {
      synchronized (TraversalHook.class) {
        if (traversalField == null) {
          try {
            // setAccessible is required because the field is not public.
            traversalField = ViewRootImpl.class.getDeclaredField("mTraversalRunnable");
            traversalField.setAccessible(true);
          } catch (Exception e) {
            CBLog.logError(e.getLocalizedMessage(), e);

            lookupFailed = true;
          }
        }
      }
    }

    return traversalField;
  }
}
