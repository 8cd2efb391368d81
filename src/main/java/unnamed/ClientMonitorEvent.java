package unnamed;

/** One traced call of the media client: the function, a message and when it started. */
public final class ClientMonitorEvent {
    public final String function;
    public final String message;
    public final long startTime;
    /** The room the traced call belongs to, once known. */
    public String roomId;

    public ClientMonitorEvent(String function, String message) {
        this.function = function;
        this.message = message;
        this.startTime = System.currentTimeMillis();
    }
}
