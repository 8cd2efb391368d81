/*
 * Carries one signaling message's type, protocol, transport, transaction flag and round-trip time
 * as a mutable "signal_msg" statistic that the caller fills in after construction. toString wraps
 * each string field in single quotes, so a null field prints as 'null'.
 */
package unnamed;

import owt.base.statistics.StatisticEvent;

public final class SignalMsgStatisticEvent extends StatisticEvent {
   public String type;
   public String protocol;
   public String transport;
   public boolean isTransaction;
   public long rtt;

   public SignalMsgStatisticEvent() {
      super("signal_msg");
   }

   @Override
   public final String toString() {
      return "SignalMsgStatisticEvent{type='" + this.type + '\'' + ", protocol='" + this.protocol + '\'' + ", transport='" + this.transport + '\'' + ", isTransaction=" + this.isTransaction + ", rtt=" + this.rtt + '}';
   }
}
