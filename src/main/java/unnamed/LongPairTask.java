/*
 * Runnable that carries two long values and, when run, passes them in the same order to the
 * client's handleLongPair, so handling happens on the thread that executes the task.
 */
package unnamed;

final class LongPairTask implements Runnable
{
    private final ConferenceClient client;
    private final long first;
    private final long second;
    
    private LongPairTask(final ConferenceClient client, final long first, final long second) {
        this.client = client;
        this.first = first;
        this.second = second;
    }
    
    public static Runnable create(final ConferenceClient client, final long first, final long second) {
        return new LongPairTask(client, first, second);
    }
    
    @Override
    public final void run() {
        this.client.handleLongPair(this.first, this.second);
    }
}
