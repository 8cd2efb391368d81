/*
 * Runnable that carries two strings and, when run, passes them in the same order to the client's
 * handleStringPair, so handling happens on the thread that executes the task.
 */
package unnamed;

final class StringPairTask implements Runnable
{
    private final ConferenceClient client;
    private final String first;
    private final String second;
    
    private StringPairTask(final ConferenceClient client, final String first, final String second) {
        this.client = client;
        this.first = first;
        this.second = second;
    }
    
    public static Runnable create(final ConferenceClient client, final String first, final String second) {
        return new StringPairTask(client, first, second);
    }
    
    @Override
    public final void run() {
        this.client.handleStringPair(this.first, this.second);
    }
}
