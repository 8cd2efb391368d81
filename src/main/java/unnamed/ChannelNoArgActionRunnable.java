package unnamed;

/**
 * Holds a connection so that ChannelConnection.handleRenegotiationNeeded can run later on whichever executor
 * takes this Runnable.
 */
final class ChannelNoArgActionRunnable implements Runnable {
    private final ChannelConnection connection;

    private ChannelNoArgActionRunnable(ChannelConnection connection) {
        this.connection = connection;
    }

    public static Runnable create(ChannelConnection connection) {
        return new ChannelNoArgActionRunnable(connection);
    }

    @Override
    public final void run() {
        connection.handleRenegotiationNeeded();
    }
}
