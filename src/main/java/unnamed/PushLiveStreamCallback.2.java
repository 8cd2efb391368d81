package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/**
 * Failure is only logged and leaves session state unchanged. Only a successful push calls back
 * into the session.
 */
final class PushLiveStreamCallback extends RequestCallback {
   final ConfSessionImpl session;

   PushLiveStreamCallback(ConfSessionImpl session) {
      super();
      this.session = session;
   }

   @Override
   public final void onException(String code, String message, Throwable error) {
      DDLog.c("MoziConfSession", "pushLiveStream failed: " + ErrorInfo.create(code, message));
   }

   @Override
   public final void onLoadSuccess(Object result) {
      DDLog.d("MoziConfSession", "pushLiveStream success");
      ConfSessionImpl.access$23900(this.session);
   }
}
