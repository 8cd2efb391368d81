package unnamed;

/**
 * A conference booked from a calendar event: the event, the booked id and the conference it runs as.
 */
public class ReservedConfCalendar {
    public Long calendarId;
    public String virtualConferenceId;
    public String conferenceId;
}
