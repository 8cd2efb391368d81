/*
 * Gates work on UC core setup. Tasks can be queued in pendingTasks, for example through
 * PendingTaskRunnable, and flushPending sets state to 2 and replays them on the main thread.
 * isReady reports whether that has happened. The instance is a lazily created singleton shared by
 * every caller.
 */
package unnamed;

import com.uc.webview.export.utility.SetupTask;

import dingtalk.alipay.mobile.nebula.util.H5Utils;

import java.util.LinkedList;
import java.util.List;

public class UCoreSetupGate {

  /**
   * Starts at 0; flushPending sets it to 2, the only value isReady treats as ready.
   */
  public volatile int state = 0;

  List<Runnable> pendingTasks = new LinkedList<>();

  private volatile static UCoreSetupGate instance;

  /**
   * Double-checked locking: instance is volatile, so a thread that sees it as non-null also sees a
   * fully built object.
   */
  public static UCoreSetupGate getInstance() {
    if (null == instance) {
      synchronized (UCoreSetupGate.class) {
        if (null == instance) {
          instance = new UCoreSetupGate();
        }
      }
    }
    return instance;
  }

  private UCoreSetupGate() {

  }

  /**
   * state is set before the main-thread post, so isReady returns true before the queued tasks have
   * actually run.
   */
  protected final void flushPending() {
    state = 2;

    //切换到主线程
    H5Utils.runOnMain(new Runnable() {
      @Override
      public void run() {
        for (Runnable pendingTask : pendingTasks) {
          // Null entries in the list are skipped.
          if (null != pendingTask) {
            pendingTask.run();
          }
        }
      }
    });
  }

  public final boolean isReady() {
    return this.state == 2;
  }

  public SetupTask setupTask;

  public boolean initialized;
}
