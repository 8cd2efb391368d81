package unnamed;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

/** Forwards a mail to a chat: the chat's mail address, then the mail forwarded to it. */
public final class MailForwarder {

    private MailForwarder() {
    }

    /** The chat's mail address (a ReceiverModel; null when it has none). */
    public static void getMailAddressByCid(String cid, ApiEventListener listener) {
        ReceiversApi.getInstance().getReceiverByCid(cid, listener);
    }

    /** Forwards the account's mail to the address; the callback (if any) gets null when it is sent. */
    public static void forwardMail(String accountName, MailDetailModel detailModel, String email, final ApiEventListener callback) {
        MailApi mailApi = AlimeiSDKProxy.getMailApi(accountName);
        if (mailApi == null) {
            if (callback != null) {
                callback.onException("2016", "need login first");
            }
            return;
        }
        List<AddressModel> to = new ArrayList<AddressModel>();
        to.add(new AddressModel(email));
        mailApi.forwardMail(detailModel.serverId, to, new SDKListener<String>() {
            @Override
            public void onSuccess(String mailId) {
                CMailLogger.log("MailForwarder", "forwarded as " + mailId);
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }

            @Override
            public void onException(AlimeiSdkException exception) {
                CMailLogger.logError("forwardMail", String.valueOf(exception.getRpcResultCode()), exception.getRpcResultMsg());
                if (callback != null) {
                    callback.onException(String.valueOf(exception.getRpcResultCode()), exception.getRpcResultMsg());
                }
            }
        });
    }

    /**
     * Forwards the account's mail to the address, as the chat pieces ask for it; the flag (true
     * where they call it, no file says what else it marks) is only logged.
     */
    public static void forwardMail(String accountName, MailDetailModel detailModel, String email, boolean flag, ApiEventListener callback) {
        CMailLogger.log("MailForwarder", "forwardMail, flag:" + flag);
        forwardMail(accountName, detailModel, email, callback);
    }
}
