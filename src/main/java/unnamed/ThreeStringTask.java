/*
 * Runnable that carries three strings and, when run, passes them in the same order to the client's
 * handleThreeStringEvent. Handling therefore happens on whichever thread executes the task rather
 * than on the thread that created it.
 */
package unnamed;

final class ThreeStringTask implements Runnable
{
    private final ConferenceClient client;
    private final String first;
    private final String second;
    private final String third;
    
    private ThreeStringTask(final ConferenceClient client, final String first, final String second, final String third) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    public static Runnable create(final ConferenceClient client, final String first, final String second, final String third) {
        return new ThreeStringTask(client, first, second, third);
    }
    
    @Override
    public final void run() {
        this.client.handleThreeStringEvent(this.first, this.second, this.third);
    }
}
