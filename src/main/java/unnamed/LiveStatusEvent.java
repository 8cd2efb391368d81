package unnamed;

/** The live status of a conference changed (0 not live, else live). */
public final class LiveStatusEvent {
    public final String confId;
    public final int status;

    public LiveStatusEvent(String confId, int status) {
        this.confId = confId;
        this.status = status;
    }
}
