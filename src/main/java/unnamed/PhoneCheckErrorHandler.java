/*
 * Receives LoginErrorHandler's verdict on a phone check reply and reports it to the listener held
 * by the PhoneCheckCallback that created this handler.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.CheckResultModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.login.LoginErrorHandler;

final class PhoneCheckErrorHandler extends LoginErrorHandler.InterceptCallback {
    final PhoneCheckCallback callback;
    final CheckResultModel result;

    PhoneCheckErrorHandler(PhoneCheckCallback phoneCheckCallback, CheckResultModel checkResultModel) {
        this.callback = phoneCheckCallback;
        this.result = checkResultModel;
    }

    /**
     * An intercepted reply is logged and reported as an exception with the given code and an empty
     * message.
     */
    @Override
    public final void onCancel(String code) {
        Logger8.log("LoginApiImpl", "LoginErrorHandler checkPhoneNumber intercepted", new Object[0]);
        this.callback.listener.onException(code, "");
    }

    @Override
    public final void onError(String code, String message) {
        this.callback.listener.onException(code, message);
    }

    /**
     * When the generic error passes, the CheckResultModel becomes a CheckPhoneResult, with status
     * unboxed through NumberUtils.unbox using 0 as the default argument. A null model delivers
     * null.
     */
    @Override
    public final void onPassed() {
        ApiEventListener listener = this.callback.listener;
        CheckResultModel model = this.result;
        CheckPhoneResult phoneResult;
        if (model == null) {
            phoneResult = null;
        } else {
            phoneResult = new CheckPhoneResult();
            phoneResult.status = NumberUtils.unbox(model.status, 0);
            phoneResult.errorMessage = model.errorMessage;
            phoneResult.genericErrorModel = model.genericErrorModel;
        }
        listener.onDataReceived(phoneResult);
    }
}
