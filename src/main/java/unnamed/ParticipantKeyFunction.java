package unnamed;

import java8.util.function.Function;

/**
 * Single stateless instance that formats a RemoteParticipant2 as "user/id". Any other type throws
 * ClassCastException.
 */
final class ParticipantKeyFunction implements Function {
   private static final ParticipantKeyFunction instance = new ParticipantKeyFunction();

   private ParticipantKeyFunction() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public final Object apply(Object value) {
      RemoteParticipant2 participant = (RemoteParticipant2)value;
      return participant.user + "/" + participant.id;
   }
}
