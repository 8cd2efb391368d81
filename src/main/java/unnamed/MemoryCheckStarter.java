/*
 * Starts MemoryStatistic's periodic sampling by posting its memoryCheckTask onto the main handler,
 * where the task then reschedules itself.
 */
package unnamed;

public final class MemoryCheckStarter implements Runnable {
    final MemoryStatistic memoryStatistic;

    public MemoryCheckStarter(MemoryStatistic memoryStatistic) {
        this.memoryStatistic = memoryStatistic;
    }

    @Override
    public final void run() {
        MainHandler3.getHandler().post(memoryStatistic.memoryCheckTask);
    }
}
