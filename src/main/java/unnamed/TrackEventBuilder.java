package unnamed;

/** Builds a tracking event property by property. */
public final class TrackEventBuilder {
    private final ClassicUtEvent event;

    private TrackEventBuilder(String name) {
        event = ClassicUtEvent.createEvent(name);
    }

    public static TrackEventBuilder of(String name) {
        return new TrackEventBuilder(name);
    }

    public TrackEventBuilder put(String key, String value) {
        event.properties.put(key, value);
        return this;
    }

    public ClassicUtEvent build() {
        return event;
    }
}
