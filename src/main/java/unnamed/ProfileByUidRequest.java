/*
 * Handles the reply to a single-uid profile request: it converts the model, marks friendship and
 * hands the object to deliverResult. Once onMerged runs, it fills the alias through
 * ProfileByUidCacheCallback before posting. Success and error reach the task's listener as
 * Runnables posted on MainHandler6's handler, and only when that listener is set.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.internal.IMContextEngine;

import java.util.List;

final class ProfileByUidRequest extends BatchRequestCallback<UserProfileModel, UserProfileObject, Long> {
    final ProfileByUidMergeTask parent;

    ProfileByUidRequest(ProfileByUidMergeTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(UserProfileModel model) {
        UserProfileObject userProfileObject = UserProfileObject.fromIDLModel(model);
        // isFriend is looked up only when both the model and the converted object exist.
        if (!(userProfileObject == null || model == null)) {
            userProfileObject.isFriend = IMContextEngine.getInstance().isFriend(model.uid.longValue());
        }
        deliverResult(userProfileObject);
    }

    @Override
    public final Long getItemKey(UserProfileObject userProfileObject) {
        if (userProfileObject == null) {
            return null;
        }
        return userProfileObject.uid;
    }

    @Override
    public final void onMerged(List<UserProfileObject> profileList) {
        // A null or empty list posts a null profile; otherwise only the first element is used,
        // whatever the list size.
        if (profileList == null || profileList.size() == 0) {
            postProfile(null);
            return;
        }
        UserAliasCache.getInstance().fillProfileAlias((UserProfileObject) profileList.get(0), new ProfileByUidCacheCallback(this));
    }

    /**
     * Reached directly on empty input and from ProfileByUidCacheCallback after the storage update.
     */
    final void postProfile(UserProfileObject profile) {
        if (this.parent.listener != null) {
            MainHandler6.getHandler().post(new ProfileByUidSuccessPost(this, profile));
        }
    }

    @Override
    public final void onError(String code, String msg) {
        if (this.parent.listener != null) {
            MainHandler6.getHandler().post(new ProfileByUidErrorPost(this, code, msg));
        }
    }
}
