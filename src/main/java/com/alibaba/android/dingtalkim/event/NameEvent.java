package com.alibaba.android.dingtalkim.event;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;

import unnamed.ActivityUtils2;
import unnamed.UserNameInfo;

/**
 * Asks the name a person is shown by in a conversation (the name scheme of the chat), for a screen: the callback
 * hears of it while the screen is alive.
 */
public final class NameEvent {
    private final Activity activity;
    private final NameEventCallback callback;

    public interface NameEventCallback {
        void onSuccess(UserNameInfo userNameInfo);

        void onFail(String errCode, String errMsg);
    }

    public NameEvent(Activity activity, NameEventCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The person's name: the alias the signed-in person gave them, else their nick (the profile's). */
    public void requestName(String cid, String nameContext, final long uid, DingtalkBaseConsts.NAME_SCHEME nameScheme) {
        ContactInterface.getInstance().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                if (callback == null || !ActivityUtils2.isActivityAlive(activity)) {
                    return;
                }
                UserNameInfo info = new UserNameInfo(ContactInterface.getInstance().getDisplayName(profile));
                info.uid = uid;
                callback.onSuccess(info);
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null && ActivityUtils2.isActivityAlive(activity)) {
                    callback.onFail(code, reason);
                }
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }
}
