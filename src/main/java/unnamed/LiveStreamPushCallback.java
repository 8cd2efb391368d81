package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/**
 * Failure is only logged and leaves session state unchanged. Only a successful push calls back
 * into the session.
 */
final class LiveStreamPushCallback extends RequestCallback {
   final ConfSessionImpl session;

   LiveStreamPushCallback(ConfSessionImpl session) {
      super();
      this.session = session;
   }

   @Override
   public final void onException(String code, String message, Throwable error) {
      DDLog.error("MoziConfSession", "pushLiveStream failed: " + ErrorInfo.create(code, message));
   }

   @Override
   public final void onLoadSuccess(Object result) {
      DDLog.d("MoziConfSession", "pushLiveStream success");
      // The pushed stream is the conference's mixed stream: it is laid out once the push runs.
      this.session.setLayout();
   }
}
