/*
 * Logs the outcome of a layout request. Neither success nor failure changes the session, and a
 * failure is not retried.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

final class SetLayoutCallback extends RequestCallback {
   final ConfSessionImpl session;

   SetLayoutCallback(ConfSessionImpl session) {
      super();
      this.session = session;
   }

   @Override
   public final void onException(String code, String message, Throwable error) {
      DDLog.d("MoziConfSession", "setLayout failed: " + ErrorInfo.create(code, message));
   }

   @Override
   public final void onLoadSuccess(Object result) {
      DDLog.d("MoziConfSession", "setLayout success");
   }
}
