package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.idl.model.ReceiverModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The chat's mail address found: the mail is forwarded to it. A chat without an address fails
 * with "-1".
 */
public final class MailForwarder$2 implements ApiEventListener {
    final ApiEventListener callback;
    final String accountName;
    final MailDetailModel detailModel;

    public MailForwarder$2(ApiEventListener callback, String accountName, MailDetailModel detailModel) {
        this.callback = callback;
        this.accountName = accountName;
        this.detailModel = detailModel;
    }

    @Override
    public final void onDataReceived(Object obj) {
        ReceiverModel receiverModel = (ReceiverModel) obj;
        if (receiverModel == null || TextUtils.isEmpty(receiverModel.email)) {
            CMailLogger.log("forwardMailByCid", "receiver mail empty");
            if (callback != null) {
                callback.onException("-1", "receiver mail empty");
            }
            return;
        }
        MailForwarder.forwardMail(accountName, detailModel, receiverModel.email, callback);
    }

    @Override
    public final void onException(String code, String reason) {
        CMailLogger.logError("forwardMailByCid getMailAddressByCid", code, reason);
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    @Override
    public final void onProgress(Object obj, int progress) {
    }
}
