package unnamed;

/** A live forecast was booked or its booking cancelled. */
public class ForecastUpdateEvent {
    public String liveUuid;
    public boolean hasSubscribed;
}
