/*
 * Applies conference info from a heartbeat reply to the session; HeartbeatCallback posts it to the
 * main-looper handler, so the sync runs on that thread.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

final class SyncConfInfoRunnable implements Runnable {
   final ConfHeartbeat heartbeat;
   final MoziConfInfoModel confInfo;

   SyncConfInfoRunnable(ConfHeartbeat heartbeat, MoziConfInfoModel confInfo) {
      this.heartbeat = heartbeat;
      this.confInfo = confInfo;
   }

   @Override
   public final void run() {
      this.heartbeat.session.syncConfInfo(this.confInfo);
   }
}
