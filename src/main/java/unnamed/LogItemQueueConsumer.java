/*
 * Stream consumer used by collectStats that offers each LogItem to the given queue; offer on the
 * unbounded LinkedBlockingQueue used there does not block.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

import java8.util.function.Consumer;

import owt.base.statistics.LogItem;

final class LogItemQueueConsumer implements Consumer {
  private final LinkedBlockingQueue queue;

  private LogItemQueueConsumer(LinkedBlockingQueue queue) {
    this.queue = queue;
  }

  public static Consumer create(LinkedBlockingQueue queue) {
    return new LogItemQueueConsumer(queue);
  }

  @Override
  public final void accept(Object t) {
    queue.offer((LogItem) t);
  }
}
