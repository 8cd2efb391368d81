package unnamed;

import com.alibaba.android.dingtalk.wallet.paycode.idl.PaymentCodeService;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.AuthInfoModel;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.GetAuthInfoRequest;
import com.alibaba.android.dingtalk.wallet.paycode.object.BizTypeEnum;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/** The pay code's calls of the server's pay code service. */
public final class PayCodeRpc {
    private PayCodeRpc() {
    }

    /** The auth info of the business for the signed-in person; null when the server gives none. */
    public static void getAuthInfo(BizTypeEnum bizType, final ApiEventListener<AuthInfo> listener) {
        GetAuthInfoRequest request = new GetAuthInfoRequest();
        request.bizType = bizType.bizType;
        ServiceLocator3.getService(PaymentCodeService.class).getAuthInfo(request, new RequestHandler<AuthInfoModel>() {
            @Override
            public void onSuccess(AuthInfoModel model) {
                AuthInfo authInfo = null;
                if (model != null) {
                    authInfo = new AuthInfo();
                    authInfo.authCode = model.authCode;
                    authInfo.loginId = model.loginId;
                }
                listener.onDataReceived(authInfo);
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                listener.onException(error == null ? null : error.code, error == null ? null : error.reason);
            }
        });
    }
}
