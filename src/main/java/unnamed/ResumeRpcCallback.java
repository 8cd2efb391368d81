package unnamed;

import com.alibaba.android.dingtalk.userbase.model.resume.UserResumeObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

/** Hands the resume service's answer to the profile page's listener. */
public final class ResumeRpcCallback extends RequestCallback<UserResumeObject> {
    private final ApiEventListener<UserResumeObject> listener;

    public ResumeRpcCallback(ApiEventListener<UserResumeObject> listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess(UserResumeObject result) {
        listener.onDataReceived(result);
    }

    @Override
    public void onException(String code, String reason, Throwable error) {
        listener.onException(code, reason);
    }
}
