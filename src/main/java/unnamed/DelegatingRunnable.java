/*
 * Runs the wrapped task on whatever thread calls run, and keeps a reference to its UCoreSetupGate
 * owner.
 */
package unnamed;

/**
 * 任务延迟执行代理Runnable
 */
public final class DelegatingRunnable implements Runnable {

  final UCoreSetupGate owner;
  final Runnable task;

  public DelegatingRunnable(UCoreSetupGate owner,
                            Runnable task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public void run() {
    task.run();
  }
}
