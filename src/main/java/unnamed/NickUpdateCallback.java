package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Answer to a nick change on the profile page: kept and shown when the server takes it, the old nick
 * put back when it refuses.
 */
public class NickUpdateCallback implements ApiEventListener<UserProfileObject> {

    private final MyProfilePresenter mPresenter;
    private final String mNewNick;
    private final String mStatisticId;
    private final String mOldNick;

    public NickUpdateCallback(MyProfilePresenter presenter, String newNick, String statisticId, String oldNick) {
        mPresenter = presenter;
        mNewNick = newNick;
        mStatisticId = statisticId;
        mOldNick = oldNick;
    }

    @Override
    public void onDataReceived(UserProfileObject data) {
        RpcStatistics.getInstance().commitSuccess(mStatisticId);
        mPresenter.userProfile.nick = mNewNick;
        AccountManager2.getInstance().saveUser(mPresenter.userProfile);
        if (mPresenter.view.isActive()) {
            mPresenter.view.dismissLoading();
            mPresenter.view.refreshProfileView();
        }
    }

    @Override
    public void onException(String code, String reason) {
        RpcStatistics.getInstance().commitFailed(mStatisticId, code);
        mPresenter.userProfile.nick = mOldNick;
        if (mPresenter.view.isActive()) {
            mPresenter.view.dismissLoading();
            mPresenter.view.refreshProfileView();
            ActivityUtils2.showToast(reason);
        }
    }

    @Override
    public void onProgress(UserProfileObject data, int progress) {
    }
}
