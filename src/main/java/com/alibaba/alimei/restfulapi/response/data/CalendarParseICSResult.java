package com.alibaba.alimei.restfulapi.response.data;

import java.util.List;

/**
 * The events read from an ICS calendar text.
 */
public class CalendarParseICSResult {

    public List<Event> events;

    /** One event: its title, place and start and end as written (ICS date-times). */
    public static class Event {
        public String summary;
        public String location;
        public String start;
        public String end;
    }
}
