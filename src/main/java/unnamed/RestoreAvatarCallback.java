package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.profile.v2.RestoreAvatarDialog;

/** Restores the default avatar when the person agrees in the dialog: the avatar is cleared on the server. */
public class RestoreAvatarCallback implements RestoreAvatarDialog.OnRestoreListener, ApiEventListener<Void> {

    private final MyProfilePresenter mPresenter;
    private final RestoreAvatarDialog mDialog;

    public RestoreAvatarCallback(MyProfilePresenter presenter, RestoreAvatarDialog dialog) {
        mPresenter = presenter;
        mDialog = dialog;
    }

    @Override
    public void onRestore() {
        mPresenter.view.showLoading();
        UserProfileApiImpl.getInstance().updateAvatar("", this);
    }

    @Override
    public void onDataReceived(Void data) {
        mPresenter.userProfile.avatarMediaId = null;
        AccountManager2.getInstance().saveUser(mPresenter.userProfile);
        mDialog.dismiss();
        if (mPresenter.view.isActive()) {
            mPresenter.view.dismissLoading();
            mPresenter.view.refreshProfileView();
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (mPresenter.view.isActive()) {
            mPresenter.view.dismissLoading();
            ActivityUtils2.showToast(reason);
        }
    }

    @Override
    public void onProgress(Void data, int progress) {
    }
}
