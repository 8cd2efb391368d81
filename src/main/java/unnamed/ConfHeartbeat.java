/*
 * Keeps a periodic heartbeat running for one conference session and tracks the status sequence
 * numbers that server pushes report. setActivated starts it by registering for raw pushes and
 * scheduling a first beat. Each beat sends the conference and participant ids, the newest known
 * version, the last update time and a force flag over the session's RPC service, and
 * HeartbeatCallback schedules the next beat from the response. Push versions arrive through
 * onPushModel into a sorted list guarded by this object's lock, and a gap in that list makes the
 * next beat ask for a forced update.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;
import com.alibaba.android.mozisdk.mozi.session.IHeartBeat;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ConfHeartbeat implements ConfPushEventDispatcher.ConfPushRawHandler, IHeartBeat {
   static final String logTag = ConfHeartbeat.class.getSimpleName();
   IConfSession session;
   Handler handler;
   /**
    * Server update time from the latest successful heartbeat, sent back with the next beat.
    */
   long lastUpdateTime;
   private ScheduledFuture heartbeatFuture;
   /**
    * Versions in ascending order, duplicates included; setLocalPushVersion resets it to one value
    * and addServerPushVersion extends it.
    */
   private List<Long> pushVersions = new LinkedList();
   boolean activated;
   /**
    * Delay in milliseconds before the first beat after activation and before each beat that
    * follows a response.
    */
   long heartBeatPeriod = 10000L;

   public ConfHeartbeat(IConfSession session) {
      this.session = session;
      this.handler = new Handler(Looper.getMainLooper());
   }

   @Override
   public void setActivated(boolean activated) {
      // Repeated calls with the same value do nothing, so the push handler is registered at most
      // once per activation.
      if (this.activated != activated) {
         this.activated = activated;
         if (activated) {
            ConfPushEventDispatcher.getInstance().addPushRawHandler(this);
            this.scheduleHeartbeat(this.heartBeatPeriod);
         } else {
            ConfPushEventDispatcher.getInstance().removePushRawHandler(this);
            if (this.heartbeatFuture != null) {
               // cancel(false) lets a beat that is already running finish; its callback then sees
               // activated false and does not reschedule.
               this.heartbeatFuture.cancel(false);
               this.heartbeatFuture = null;
            }
         }

      }
   }

   @Override
   public void setHeartBeatPeriod(long period) {
      // A zero or negative period keeps the current one.
      if (period > 0L) {
         this.heartBeatPeriod = period;
      }

   }

   @Override
   public synchronized void setLocalPushVersion(long version) {
      // Replaces every known version with the accepted one, so later gap checks start from it.
      this.pushVersions.clear();
      this.pushVersions.add(version);
   }

   final void scheduleHeartbeat(long delay) {
      // Only the latest scheduled beat is kept: any earlier pending one is cancelled before the
      // new future is stored.
      if (this.heartbeatFuture != null) {
         this.heartbeatFuture.cancel(false);
      }

      this.heartbeatFuture = MainHandler5.schedule(new Runnable() {
         @Override
         public final void run() {
            // a gap in the known push versions asks the server for a full update
            boolean force = ConfHeartbeat.this.hasVersionGap();
            MoziHeartbeatModel model;
            (model = new MoziHeartbeatModel()).conferenceId = ConfHeartbeat.this.session.getConfId();
            model.participantId = ConfHeartbeat.this.session.getSessionId();
            model.forceUpdate = force;
            // The largest known version, or 0 when the list is empty.
            model.statusSeqNum = ConfHeartbeat.this.getLastPushVersion();
            model.lastUpdateTime = ConfHeartbeat.this.lastUpdateTime;
            DDLog.d(ConfHeartbeat.logTag, "start heartbeat, force = " + force);
            long startTime = SystemClock.elapsedRealtime();
            HeartbeatCallback callback;
            IConfRpcService rpcService;
            // Without an RPC service no request or callback runs, so no further beat is scheduled
            // until scheduleHeartbeat is called again.
            if ((rpcService = ConfHeartbeat.this.session.getConfRpcService()) != null) {
               rpcService.heartbeat(model, callback = new HeartbeatCallback(ConfHeartbeat.this, startTime));
            }

         }
      }, delay, TimeUnit.MILLISECONDS);
   }

   @Override
   public synchronized void addServerPushVersion(long version) {
      int index;
      // Walks back from the end past entries not smaller than version and inserts there, keeping
      // ascending order: with [3, 5], adding 4 stops at index 1 and gives [3, 4, 5]; adding 5
      // gives [3, 5, 5].
      for(index = this.pushVersions.size(); index > 0 && (Long)this.pushVersions.get(index - 1) >= version; --index) {
         ;
      }

      this.pushVersions.add(index, version);
   }

   final synchronized long getLastPushVersion() {
      // The list is sorted, so its last entry is the highest version.
      return this.pushVersions.isEmpty() ? 0L : IntParser.parse(this.pushVersions.get(this.pushVersions.size() - 1));
   }

   private synchronized boolean hasVersionGap() {
      long previous = -1L;
      for (Long version : this.pushVersions) {
         long current = version;
         // Any neighbours not exactly one apart count as a gap: [3, 4, 6] fails at 6 and [5, 5]
         // fails too; an empty or single-entry list gives false.
         if (previous >= 0L && current != previous + 1L) {
            return true;
         }
         previous = current;
      }

      return false;
   }

   @Override
   public void onPushModel(MoziConfPushModel model) {
      // Pushes for other conferences, or pushes without a sequence number, are ignored.
      if (StringUtils3.equals(model.conferenceId, this.session.getConfId()) && model.statusSeqNum != null) {
         this.addServerPushVersion(model.statusSeqNum);
      }

   }
}
