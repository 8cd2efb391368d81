/*
 * Handles the reply to a batch uid look-up. Each model is converted and marked with friendship,
 * the list is passed to deliverList, and onMerged fills aliases before posting. Success and
 * failure reach the task's listener as Runnables posted on MainHandler6's handler, and only when
 * that listener is set.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModelList;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.internal.IMContextEngine;

import java.util.ArrayList;
import java.util.List;

final class ProfilesByUidsRequest extends BatchRequestCallback<UserProfileModelList, UserProfileObject, Long> {
    final ProfilesByUidsMergeTask parent;

    ProfilesByUidsRequest(ProfilesByUidsMergeTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(UserProfileModelList modelList) {
        List<UserProfileModel> list;
        List<UserProfileObject> resultList = new ArrayList();
        // A null list or null values lead to an empty list being delivered.
        if (!(modelList == null || modelList.values == null)) {
            list = modelList.values;
            for (UserProfileModel model : list) {
                UserProfileObject obj = UserProfileObject.fromIDLModel(model);
                // Models that convert to null are dropped, so the result can be shorter than the
                // reply: three models with one that does not convert give two profiles.
                if (obj != null) {
                    obj.isFriend = IMContextEngine.getInstance().isFriend(obj.uid);
                    resultList.add(obj);
                }
            }
        }
        deliverList(resultList);
    }

    @Override
    public final Long getItemKey(UserProfileObject profile) {
        if (profile == null) {
            return null;
        }
        return profile.uid;
    }

    @Override
    public final void onMerged(List<UserProfileObject> profile) {
        // Null or empty lists are posted as they are, without an alias fill.
        if (profile == null || profile.isEmpty()) {
            postList(profile);
            return;
        }
        // An alias failure comes back through onError, so the caller then sees an exception rather
        // than data.
        UserAliasCache.getInstance().fillProfileAliases(profile, new ProfilesByUidsCacheCallback(this));
    }

    final void postList(List<UserProfileObject> profile) {
        if (this.parent.listener != null) {
            MainHandler6.getHandler().post(new ProfilesByUidsSuccessPost(this, profile));
        }
    }

    @Override
    public final void onError(String code, String msg) {
        if (this.parent.listener != null) {
            MainHandler6.getHandler().post(new ProfilesByUidsErrorPost(this, code, msg));
        }
    }
}
