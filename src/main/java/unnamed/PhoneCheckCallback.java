/*
 * Handles the reply to checkPhoneNumber. It commits the statistic outcome, then sends a non-null
 * CheckResultModel through LoginErrorHandler.handle with a PhoneCheckErrorHandler; a null reply or
 * an RPC failure goes straight to the listener. The listener is used without a null check, which
 * holds because LoginApiImpl builds this callback only when its listener is non-null.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.CheckResultModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.user.login.LoginErrorHandler;

final class PhoneCheckCallback extends RequestCallback<CheckResultModel> {
    final LoginApiImpl owner;
    final ApiEventListener listener;
    final String statisticId;

    PhoneCheckCallback(LoginApiImpl loginApiImpl, String statisticId, ApiEventListener apiEventListener) {
        this.owner = loginApiImpl;
        this.statisticId = statisticId;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(CheckResultModel result) {
        RpcStatistics.getInstance().commitSuccess(this.statisticId);
        if (result != null) {
            LoginErrorHandler.handle(result.genericErrorModel, new PhoneCheckErrorHandler(this, result));
        } else {
            this.listener.onDataReceived(null);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable pe) {
        RpcStatistics.getInstance().commitFailed(this.statisticId, code);
        this.listener.onException(code, reason);
    }
}
