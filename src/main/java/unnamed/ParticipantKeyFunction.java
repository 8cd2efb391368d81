package unnamed;

import java8.util.function.Function;

/**
 * Single stateless instance that formats a Participant as "user/id". Any other type throws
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
      Participant participant = (Participant)value;
      return participant.userId + "/" + participant.id;
   }
}
