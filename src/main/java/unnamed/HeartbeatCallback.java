/*
 * Handles one heartbeat response for ConfHeartbeat. A termination code posts a leave to the
 * main-looper handler and stops the loop. Any other reply stores the server's update time and
 * period, adopts newer conference info and schedules the next beat. A failed request also
 * schedules the next beat.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.selrovel.protocol.core.Request;

final class HeartbeatCallback extends RequestCallback {
   final ConfHeartbeat heartbeat;
   final long startTime;

   HeartbeatCallback(ConfHeartbeat heartbeat, long startTime) {
      super();
      this.heartbeat = heartbeat;
      this.startTime = startTime;
   }

   @Override
   public final void onLoadSuccess(Object result) {
      MoziHeartbeatResultModel model = (MoziHeartbeatResultModel)result;
      DDLog.d(ConfHeartbeat.logTag, "heartbeat success, cost = " + (SystemClock.elapsedRealtime() - this.startTime));
      // Responses that arrive after deactivation are dropped, which ends the heartbeat loop.
      if (this.heartbeat.activated) {
         // 801: the conference has been terminated on the server
         if (IntParser.parse(model.code) == 801) {
            DDLog.d(ConfHeartbeat.logTag, "sync conf terminated");
            this.heartbeat.handler.post(new EndConfRunnable(this.heartbeat));
         } else {
            this.heartbeat.lastUpdateTime = IntParser.parse(model.updateTime);
            this.heartbeat.setHeartBeatPeriod(IntParser.parse(model.heartBeatPeriodMillis));
            long version = this.heartbeat.getLastPushVersion();
            // Conference info is applied only when its sequence number is not below the highest
            // known version: if 7 is known, a reply with 7 is applied and one with 6 is not.
            if (model.statusSeqNum != null && model.statusSeqNum >= version && model.confInfo != null) {
               version = IntParser.parse(model.statusSeqNum);
               DDLog.d(ConfHeartbeat.logTag, "sync conf info version " + version);
               // Resetting the version list to this one value means the next gap check finds no
               // gap.
               this.heartbeat.setLocalPushVersion(version);
               this.heartbeat.handler.post(new SyncConfInfoRunnable(this.heartbeat, model.confInfo));
            }

            this.heartbeat.scheduleHeartbeat(this.heartbeat.heartBeatPeriod);
         }
      }
   }

   @Override
   public final void onException(String code, String message, Throwable error) {
      DDLog.d(ConfHeartbeat.logTag, "heartbeat failed, " + code + ", cost = " + (SystemClock.elapsedRealtime() - this.startTime));
      if (this.heartbeat.activated) {
         this.heartbeat.scheduleHeartbeat(this.heartbeat.heartBeatPeriod);
      }
   }

   @Override
   public final Request.Builder getRequestBuilder() {
      Request.Builder builder;
      (builder = super.getRequestBuilder()).timeout(5000L);
      return builder;
   }
}
