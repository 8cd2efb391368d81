package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** The answer to the create page's blank session request. */
public class TeleVideoConfCreatePresenter$1 implements DDCallback<IConfSession> {
    private final TeleVideoConfCreatePresenter presenter;

    public TeleVideoConfCreatePresenter$1(TeleVideoConfCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(IConfSession session) {
        presenter.onBlankConf(session);
    }

    @Override
    public void onFail(ErrorInfo errorInfo) {
        presenter.view.showError(errorInfo == null ? null : String.valueOf(errorInfo.code), ErrorInfo.describe(errorInfo));
    }
}
