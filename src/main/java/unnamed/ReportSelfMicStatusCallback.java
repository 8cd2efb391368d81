/*
 * Handles the server's reply to a report of the local mic state. It ignores replies to older
 * reports, and when the server says opening the mic is limited it queues a local mic close.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

final class ReportSelfMicStatusCallback implements DDCallback {
   final ConfSessionImpl session;
   final long reportTime;
   /**
    * The reported mic value, used only in the log.
    */
   final boolean reportValue;

   ReportSelfMicStatusCallback(ConfSessionImpl session, long reportTime, boolean reportValue) {
      this.session = session;
      this.reportTime = reportTime;
      this.reportValue = reportValue;
   }

   @Override
   public final void onSuccess(Object result) {
      MoziUserStatusChangeResultModel model = (MoziUserStatusChangeResultModel)result;
      // ignore answers to reports older than the latest one handled
      if (this.reportTime < this.session.micReportTime) {
         DDLog.d("MoziConfSession", "reportSelfStatus with mic reportTime:" + this.reportTime + " " + "mLastMicReportTime:" + this.session.micReportTime);
      } else {
         // Equal times pass the check above: with micReportTime 120, a reply for 100 is ignored
         // and a reply for 130 raises it to 130.
         this.session.micReportTime = this.reportTime;
         if (model == null) {
            DDLog.warn("MoziConfSession", "reportSelfStatus with mic MoziUserStatusChangeResultModel null!");
         } else {
            if (model.micOpenLimited != null) {
               boolean micOpen = this.session.isMicOpen();
               DDLog.warn("MoziConfSession", (new StringBuilder("reportSelfStatus with mic micOpenLimited:")).append(model.micOpenLimited).append(" isMicOpenNow:").append(micOpen).append(" reportValue:").append(this.reportValue).toString());
               // The close is queued only when the mic is open at reply time, whatever value was
               // reported, and it runs later through micUnmuteQueue.
               if (model.micOpenLimited && micOpen) {
                  this.session.micUnmuteQueue.add(new MicOpenLimitedTask(this, "mic_open_limit"));
               }
            } else {
               DDLog.warn("MoziConfSession", (new StringBuilder()).append("reportSelfStatus with mic micOpenLimited null").toString());
            }
         }
      }
   }

   @Override
   public final void onFail(ErrorInfo error) {
      DDLog.warn("MoziConfSession", "reportSelfStatus with mic onFail:" + error);
   }
}
