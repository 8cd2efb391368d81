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

    /** When the traced call ended (0 while it runs). */
    public long endTime;

    /** Marks the traced call ended, once. */
    public void end() {
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
    }

    /** How long the traced call took, or has taken so far. */
    public long getCost() {
        return (endTime == 0 ? System.currentTimeMillis() : endTime) - startTime;
    }

    /** What the traced call reports beside its outcome (a camera open: the sizes asked for and opened with). */
    public java.util.Map<String, String> extras;

    /** The traced call's name ("app_join", "mcs_publish", ...). */
    public String getType() {
        return function;
    }
}
