/*
 * Static helpers that check a request, wrap the caller's Callback in an anonymous
 * ConvertingCallback and pass both to a service from ServiceLocator3. joinConf chooses between two
 * services with a flag. startLive2 converts the response to StartLiveRspObject and also sends
 * failure codes to MetricsCounter.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.infs.LiveLinkMicService;
import com.alibaba.android.dingtalk.live.rpc.infs.LiveStreamService;
import com.alibaba.android.dingtalk.live.rpc.infs.OnePunchLiveService;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.wukong.Callback;

public final class RpcInvoker {

   public static void joinConf(final JoinConfReqModel req, final Callback<JoinConfRspModel> callback,
                               final boolean isOnePunch) {
      // TextUtils.isEmpty counts both null and "" as empty, so a missing conferenceId,
      // participantId or uuid ends the call with code "0" before any service is reached.
      if (TextUtils.isEmpty(req.conferenceId) || TextUtils.isEmpty(req.participantId) || TextUtils
          .isEmpty(req.uuid)) {
         callback.onException("0", "invalid params");
         return;
      }

      // A missing cid is only logged, and the join still goes ahead.
      if (TextUtils.isEmpty(req.cid)) {
         LogHelper.logLive("LiveRpc-joinConf: cid null");
      }

      ConvertingCallback cb = new ConvertingCallback(callback) {
         @Override
         public final Object convertDo(Object obj) {
            return (JoinConfRspModel)obj;
         }
      };

      if (isOnePunch) {
         ServiceLocator3.getService(OnePunchLiveService.class).joinConf(req, cb);
      } else {
         ServiceLocator3.getService(LiveLinkMicService.class).joinConf(req, cb);
      }
   }

   public static void startLive2(final StartLiveReqModel req, Callback<StartLiveRspObject> callback) {
      // Unlike the joinConf wrapper, which only casts, this converter builds a new object with
      // StartLiveRspObject.fromIdl.
      ConvertingCallback cb = new ConvertingCallback(callback) {
         @Override
         public final Object convertDo(Object obj) {
            return StartLiveRspObject.fromIdl((StartLiveRspModel)obj);
         }

         @Override
         public final void onException(String code, String reason) {
            super.onException(code, reason);
            // Runs after the superclass has handled the exception; the code is recorded against
            // getUrl() with an empty third argument.
            MetricsCounter.record(this.getUrl(), code, "");
         }
      };
      ServiceLocator3.getService(LiveStreamService.class).startLive(req, cb);
   }

   // Returns true when the call must not proceed; a null param is reported to the callback.
   public static <T, R> boolean isInvalidParam(T param, Callback<R> callback) {
      // A null callback returns true without any report, because there is nothing to notify.
      if (callback == null) {
         return true;
      } else if (param == null) {
         callback.onException("0", "invalid param");
         return true;
      } else {
         return false;
      }
   }
}
