package owt.conference.statistics.events;

import unnamed.ConferenceInfo;

/** An event that carries the room joined. */
public interface JoinConferenceResultInfoProvider {
    ConferenceInfo getConferenceInfo();
}
