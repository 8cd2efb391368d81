/*
 * Runs the original traversal runnable and hands any throwable it raises to the callback, which
 * swallows it; with no callback the throwable is rethrown unchanged.
 */
package unnamed;

import android.view.ViewRootImpl;

import com.alibaba.android.dingtalk.crash_bandage.traversal.ITraversalExceptionCallback;

public final class TraversalRunnableWrapper implements Runnable {

  private final ITraversalExceptionCallback callback;
  private final Runnable delegate;
  private ViewRootImpl viewRootImpl;

  public TraversalRunnableWrapper(ViewRootImpl viewRootImpl, Runnable delegate,
      ITraversalExceptionCallback callback) {
    this.viewRootImpl = viewRootImpl;
    this.delegate = delegate;
    this.callback = callback;
  }

  @Override
  public final void run() {
    try {
      BandageLogger.trace();
      this.delegate.run();

      return;
    } catch (Throwable e) {
      BandageLogger.trace();

      ITraversalExceptionCallback callback = this.callback;
      if (callback == null) {
        // Rethrowing a Throwable compiles here because Java's precise rethrow sees only unchecked
        // types from delegate.run.
        throw e;
      }
      callback.onTraversalException(e);
    }
  }
}
