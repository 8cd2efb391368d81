/*
 * Hooks the platform's WindowManagerGlobal through reflection so window additions and removals
 * reach a list of listeners. The constructor reads its lock and views list, then replaces its
 * roots list with an ArrayList subclass copied from the original. Views and roots share indexes,
 * so the subclass finds the View at a root's index and notifies every listener. A failing step
 * stops setup, reports its own error code and leaves later fields null. The singleton is built
 * once, on first use of InstanceHolder.
 */
package unnamed;

import android.view.View;
import android.view.ViewRootImpl;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityResult;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityType;
import com.alibaba.android.dingtalk.crash_bandage.window.IWindowChangeListener;
import com.alibaba.android.dingtalk.crash_bandage.window.WindowManagerHookResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * TODO 监控WindowManagerGlobal，如果failed，search 所有view树
 */
public final class WindowManagerMonitor {

  public final List<IWindowChangeListener> windowListeners = new ArrayList<>();
  /**
   * The window manager's own lock, held while swapping roots and by TraversalHook while replaying
   * windows.
   */
  public Object windowLock;
  /**
   * The window manager's live views list, held by reference.
   */
  public List<View> views;
  /**
   * The replacement roots list after a successful hook; null if any step failed.
   */
  public List<ViewRootImpl> roots;

  private WindowManagerMonitor() {
    Class windowManagerGlobal = null;
    Object windowManagerGlobalInstance = null;

    try {
      windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
      Method g = windowManagerGlobal.getDeclaredMethod("getInstance", (new Class[0]));
      windowManagerGlobalInstance = g.invoke(windowManagerGlobal);
    } catch (Throwable e) {
      CBLog.logError(e.getLocalizedMessage(), e);
    }

    if (windowManagerGlobal == null || windowManagerGlobalInstance == null) {
      ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.WINDOW_MANAGER_HOOK, ViabilityResult.FAIL,
          WindowManagerHookResult.FIND_WINDOW_MANAGER_FAIL.getErrorCode());
      return;
    }

    try {
      Field mLockField = windowManagerGlobal.getDeclaredField("mLock");
      mLockField.setAccessible(true);
      windowLock = mLockField.get(windowManagerGlobalInstance);
      mLockField.setAccessible(false);
    } catch (Throwable e) {
      CBLog.logError(e.getLocalizedMessage(), e);
      ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.WINDOW_MANAGER_HOOK, ViabilityResult.FAIL,
          WindowManagerHookResult.FIND_LOCK_FAIL.getErrorCode());
      return;
    }
    try {
      Field mViewsField = windowManagerGlobal.getDeclaredField("mViews");
      mViewsField.setAccessible(true);
      views = (List<View>) mViewsField.get(windowManagerGlobalInstance);
      mViewsField.setAccessible(false);
    } catch (Throwable e) {
      CBLog.logError(e.getLocalizedMessage(), e);
      ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.WINDOW_MANAGER_HOOK, ViabilityResult.FAIL,
          WindowManagerHookResult.FIND_VIEWS_FAIL.getErrorCode());
      return;
    }
    try {
      Field mRootsField = windowManagerGlobal.getDeclaredField("mRoots");
      mRootsField.setAccessible(true);
      // Reading and swapping under the lock stops a window from being added to the old list
      // between the read and the set.
      synchronized (windowLock) {
        ArrayList<ViewRootImpl> originalRoots = (ArrayList<ViewRootImpl>) mRootsField.get(windowManagerGlobalInstance);
        // Built from the original roots' contents, so windows already open keep their indexes.
        roots = new ViewRootImplChangeListener(originalRoots);
        mRootsField.set(windowManagerGlobalInstance, roots);
      }
      mRootsField.setAccessible(false);
    } catch (Throwable e) {
      CBLog.logError(e.getLocalizedMessage(), e);

      ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.WINDOW_MANAGER_HOOK, ViabilityResult.FAIL,
          WindowManagerHookResult.FIND_ROOTS_FAIL.getErrorCode());
      return;
    }

    CBLog.release();

    ViabilityNotifier.InstanceHolder.getInstance().report(ViabilityType.WINDOW_MANAGER_HOOK, ViabilityResult.SUCCESS,
            WindowManagerHookResult.SUCCESS.getErrorCode());
  }

  public static final class InstanceHolder {
    private static final WindowManagerMonitor INSTANCE = new WindowManagerMonitor();

    private InstanceHolder() {}

    public static WindowManagerMonitor getInstance() {
      return INSTANCE;
    }
  }

  private final class ViewRootImplChangeListener extends ArrayList<ViewRootImpl> {

    ViewRootImplChangeListener(List<ViewRootImpl> c) {
      super(c);
    }

    @Override
    public boolean add(ViewRootImpl viewRootImpl) {
      CBLog.release();
      // Appends first, then looks up the root's index; listeners get the View at that index only
      // when views has an entry there.
      boolean result = super.add(viewRootImpl);
      int indexOf = indexOf(viewRootImpl);
      if ((indexOf >= 0) && !(views == null) && (views.size() > indexOf)) {
        View view = views.get(indexOf);
        for (IWindowChangeListener item : windowListeners) {
          item.onAddWindow(viewRootImpl, view);
        }
      }
      return result;
    }

    @Override
    public ViewRootImpl remove(int location) {
      "remove ViewRootImpl index, index = ".concat(String.valueOf(location));
      CBLog.release();
      // Removes before the lookup, so listeners get the View at the removed index only if views
      // still has an entry there.
      ViewRootImpl result = super.remove(location);
      int indexOf = location;
      if ((indexOf >= 0) && !(views == null) && (views.size() > indexOf)) {
        View view = views.get(indexOf);
        for (IWindowChangeListener item : windowListeners) {
          item.onRemoveWindow(result, view);
        }
      }
      return result;
    }

    @Override
    public boolean remove(Object object) {
      // The index is taken before removal, since the object is gone afterwards; -1 means it was
      // absent and no listener is called.
      int indexOf = indexOf(object);
      "remove ViewRootImpl object, index = ".concat(String.valueOf(indexOf));
      CBLog.release();
      boolean result = super.remove(object);
      if ((indexOf >= 0) && !(views == null) && (views.size() > indexOf)) {
        View view = views.get(indexOf);
        for (IWindowChangeListener item : windowListeners) {
          item.onRemoveWindow((ViewRootImpl) object, view);
        }
      }
      return result;
    }
  }
}
