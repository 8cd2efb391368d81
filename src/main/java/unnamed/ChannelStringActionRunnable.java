package unnamed;

/**
 * Captures the connection and string when created, then passes both to
 * ChannelConnection.handleSetFailure later, when it runs.
 */
final class ChannelStringActionRunnable implements Runnable {
    private final ChannelConnection connection;
    private final String value;

    private ChannelStringActionRunnable(ChannelConnection connection, String value) {
        this.connection = connection;
        this.value = value;
    }

    public static Runnable create(ChannelConnection connection, String value) {
        return new ChannelStringActionRunnable(connection, value);
    }

    @Override
    public final void run() {
        connection.handleSetFailure(value);
    }
}
