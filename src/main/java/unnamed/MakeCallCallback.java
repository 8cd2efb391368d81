/*
 * Continues after an outgoing call is placed. On success it moves on to the app join unless the
 * session has already ended. On failure it picks a leave reason from the error code, leaves the
 * session and passes the error to the caller.
 */
package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

final class MakeCallCallback implements DDCallback {
   final ConfSessionImpl session;
   final DDCallback callback;

   MakeCallCallback(ConfSessionImpl session, DDCallback callback) {
      this.session = session;
      this.callback = callback;
   }

   @Override
   public final void onSuccess(Object result) {
      if (this.session.getState() == IConfSession.ConfState.Ended) {
         this.session.closeConf();
         CallbackUtils3.notifyFail(this.callback, ErrorInfo.of("conf has been ended"));
      } else {
         this.session.joinInternal(this.callback);
      }
   }

   @Override
   public final void onFail(ErrorInfo error) {
      DDLog.d("MoziConfSession", "make call failed, " + ErrorInfo.format(error));
      // map server error codes to the leave reason
      int reason = 10001;
      // Codes are compared as strings, so numeric and text codes match alike; 50413 maps to 50413
      // only when the engine's LIMIT_FAST_RPC_LOCALLY flag is on, and otherwise falls to the
      // default 10001.
      if ("55001".equals(String.valueOf(error.code))) {
         reason = 10011;
      } else if ("66001".equals(String.valueOf(error.code))) {
         reason = 10012;
      } else if ("50413".equals(String.valueOf(error.code)) && ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.LIMIT_FAST_RPC_LOCALLY)) {
         reason = 50413;
      }

      this.session.setLocalError(error);
      this.session.leave(reason);
      CallbackUtils3.notifyFail(this.callback, error);
   }
}
