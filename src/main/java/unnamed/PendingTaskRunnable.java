/*
 * Defers a task: running this object adds the task to the owner's pendingTasks list, which
 * UCoreSetupGate.flushPending later runs on the main thread.
 */
package unnamed;

/**
 * 任务缓存运行器
 */
public final class PendingTaskRunnable implements Runnable {

  final UCoreSetupGate owner;
  final Runnable task;

  public PendingTaskRunnable(UCoreSetupGate owner,
                             Runnable task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public void run() {
    owner.pendingTasks.add(task);
  }
}
