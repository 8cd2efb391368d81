/*
 * A mutable "signal_socket" statistic for one signaling socket: host, token id, retry count and
 * whether the connection is secure. EVENT_NAME is read in each constructor call.
 */
package unnamed;

import owt.base.statistics.StatisticEvent;

public final class SignalSocketStatisticEvent extends StatisticEvent {
   public static String EVENT_NAME = "signal_socket";
   public String host;
   public String tokenId;
   public int retryCount;
   public boolean isSecure;

   public SignalSocketStatisticEvent() {
      super(EVENT_NAME);
   }
}
