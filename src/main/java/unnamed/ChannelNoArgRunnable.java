package unnamed;

/**
 * Holds a connection so that ChannelConnection.handleSetSuccess can run later on whichever executor
 * takes this Runnable.
 */
final class ChannelNoArgRunnable implements Runnable {
    private final ChannelConnection connection;

    private ChannelNoArgRunnable(ChannelConnection connection) {
        this.connection = connection;
    }

    /**
     * The constructor is private, so this is the only way to build one.
     */
    public static Runnable create(ChannelConnection connection) {
        return new ChannelNoArgRunnable(connection);
    }

    @Override
    public final void run() {
        connection.handleSetSuccess();
    }
}
