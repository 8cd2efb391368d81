/*
 * Measures how long joining a room takes, from a startTime set by the caller, through socket
 * connection, to login. The result is reported once as an "owt_join_room" statistic. Every mark
 * uses SystemClock.elapsedRealtime, so startTime must be taken from that same clock.
 */
package unnamed;

import android.os.SystemClock;

import owt.base.log.OwtLog;
import owt.base.statistics.McsStatistic;
import owt.base.statistics.StatisticEvent;

public final class RoomMonitor extends BaseMonitor {
   public long startTime;
   /**
    * -1 means the stage has not been measured; each mark method records only while its field is
    * still negative.
    */
   private long socketCost = -1L;
   public long loginCost = -1L;
   public long duration = -1L;

   public final void markSocketConnected() {
      // Nothing is recorded until startTime is positive, and a second connection keeps the first
      // cost.
      if (this.startTime > 0L && this.socketCost < 0L) {
         this.socketCost = SystemClock.elapsedRealtime() - this.startTime;
      }

   }

   public final void markLoggedIn() {
      // duration also serves as the "already reported" guard, so repeated logins report only once.
      // loginCost is never set in this class and stays -1 unless a caller assigns it.
      if (this.startTime > 0L && this.duration < 0L) {
         this.duration = SystemClock.elapsedRealtime() - this.startTime;
         this.reportJoinRoom();
      }

   }

   public final void reportJoinRoom() {
      OwtLog.i("RoomMonitor", "mcs join, socket cost = " + this.socketCost + ", login cost = " + this.loginCost + ", duration = " + this.duration);
      JoinRoomStatisticEvent event = new JoinRoomStatisticEvent();
      event.socketCost = this.socketCost;
      event.loginCost = this.loginCost;
      event.duration = this.duration;
      McsStatistic.onEvent(event);
   }

   /**
    * Carries copies of the three costs taken at report time, so the monitor's fields can change
    * later without affecting a sent event.
    */
   public static final class JoinRoomStatisticEvent extends StatisticEvent {
      public long socketCost;
      public long loginCost;
      public long duration;

      protected JoinRoomStatisticEvent() {
         super("owt_join_room");
      }
   }
}
