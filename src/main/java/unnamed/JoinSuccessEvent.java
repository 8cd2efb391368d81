/*
 * Builds the "join_success" tracking event from a joined conference and keeps that conference so
 * getConferenceInfo can hand it back. Participants become "userId/id" keys and streams become
 * "id/origin" keys, each list joined with semicolons; for example, two participants give
 * "u1/p1;u2/p2".
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;
import owt.conference.statistics.events.JoinConferenceResultInfoProvider;

public final class JoinSuccessEvent extends BaseTrackingEvent implements JoinConferenceResultInfoProvider {
   private final ConferenceInfo room;

   public JoinSuccessEvent(ConferenceInfo conferenceInfo, long elapse) {
      // An empty participant or stream list joins to an empty string, and elapse is stored as its
      // decimal text.
      super(new BaseTrackingEvent.EventInfo("join_success", 2L, buildAttrs("participants_on_join", StreamUtil.stream(CollectionUtil.of(conferenceInfo.getParticipants())).map(ParticipantKeyFunction.getInstance()).collect(java8.util.stream.Collectors.joining(";")), "streams_on_join", StreamUtil.stream(CollectionUtil.of(conferenceInfo.getStreams())).map(StreamKeyFunction.getInstance()).collect(java8.util.stream.Collectors.joining(";")), "elapse", String.valueOf(elapse))));
      this.room = conferenceInfo;
   }

   @Override
   public final ConferenceInfo getConferenceInfo() {
      return this.room;
   }
}
