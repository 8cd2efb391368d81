/*
 * A single shared, stateless function that turns a conference stream into an "id/origin" key. Any
 * other argument type throws ClassCastException.
 */
package unnamed;

import java8.util.function.Function;

final class StreamKeyFunction implements Function {
   private static final StreamKeyFunction instance = new StreamKeyFunction();

   private StreamKeyFunction() {
   }

   public static Function getInstance() {
      return instance;
   }

   @Override
   public final Object apply(Object value) {
      // For example, id "s1" with origin "u2" gives "s1/u2".
      ConferenceStream session = (ConferenceStream)value;
      return session.id() + "/" + session.origin();
   }
}
