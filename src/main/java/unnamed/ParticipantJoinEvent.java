/*
 * Builds an "on_participant_join" tracking event whose "info" attribute is the participant's user
 * and id joined by a slash, for example "u1/p1".
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class ParticipantJoinEvent extends BaseTrackingEvent {
   public ParticipantJoinEvent(RemoteParticipant2 participant) {
      super(new BaseTrackingEvent.EventInfo("on_participant_join", 0L, buildAttrs("info", participant.user + "/" + participant.id)));
   }
}
