package unnamed;

/**
 * Captures the connection and string when created, then passes both to
 * ChannelConnection.handleCreateFailure when run.
 */
final class ChannelStringRunnable implements Runnable {
    private final ChannelConnection connection;
    private final String value;

    private ChannelStringRunnable(ChannelConnection connection, String value) {
        this.connection = connection;
        this.value = value;
    }

    public static Runnable create(ChannelConnection connection, String value) {
        return new ChannelStringRunnable(connection, value);
    }

    @Override
    public final void run() {
        connection.handleCreateFailure(value);
    }
}
