package unnamed;

/** Makes the meeting part's tracking events. */
public final class TrackEventFactory {
    private TrackEventFactory() {
    }

    public static ClassicUtEvent create(String name) {
        return ClassicUtEvent.createEvent(name);
    }
}
