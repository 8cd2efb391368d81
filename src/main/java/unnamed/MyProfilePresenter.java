package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.certify.CertifyStatus;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.user.model.SWPersonObject;
import com.alibaba.android.user.profile.mvp.myprofile.MyProfileContract;

/**
 * Presenter of the person's own profile page: holds the signed-in person's profile and hands what
 * the page shows to its view.
 */
public class MyProfilePresenter implements BasePresenter {

    public final MyProfileContract.View view;
    public final Context context;
    public UserProfileExtensionObject userProfile;
    public SWPersonObject workArchives;
    /** The request code the avatar picker answers with. */
    public int requestCode;

    public MyProfilePresenter(MyProfileContract.View view) {
        this.view = view;
        this.context = view._getActivity();
        this.userProfile = AccountManager2.getInstance().getCurrentUser();
    }

    public boolean isProfileInvalid() {
        return userProfile == null;
    }

    /** The avatar is previewed only when there is one. */
    public boolean isAvatarClickDisabled() {
        return isProfileInvalid() || TextUtils.isEmpty(userProfile.avatarMediaId);
    }

    /** No service in the build gives the business card folder's page: the entry stays hidden. */
    public void loadBizCardUrl() {
        view.refreshBizCardFolder(null);
    }

    /** No service in the build certifies persons: the person counts as not certified. */
    public void loadPersonCertifyStatus() {
        view.refreshPersonCertify(CertifyStatus.Not_Certify);
    }

    /** No service in the build gives work archives: the entry is hidden. */
    public void loadWorkArchives() {
        workArchives = null;
        view.refreshWorkArchives(workArchives);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
