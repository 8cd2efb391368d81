package com.alibaba.android.dingtalk.userbase;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.MemberNameFetcher;
import unnamed.NameBatchLoader;
import unnamed.UserNameInfo;

/**
 * The names people are shown by in a conversation (the key) of an org, by the conversation's name
 * scheme. The module's one instance is the one the plug-in locator hands out (its impl,
 * NameInterfaceImpl, over the name engine); by itself it names a person by their profile's nick.
 */
public class NameInterface {

    public static NameInterface getInstance() {
        return unnamed.ServiceLocator.getInstance().getPlugin(NameInterface.class);
    }

    public void init(Application context) {
    }

    /** The first of the special name, the name and the account name that is set. */
    public String composeDisplayName(String specialName, String accountName, String name, String realName) {
        if (!TextUtils.isEmpty(specialName)) {
            return specialName;
        }
        return !TextUtils.isEmpty(name) ? name : accountName;
    }

    /** The name as known on the device now; null when it must be loaded. */
    public UserNameInfo getUserNameSync(String key, long orgId, long uid, DingtalkBaseConsts.NAME_SCHEME scheme) {
        return null;
    }

    public void getUserName(String key, long orgId, long uid, DingtalkBaseConsts.NAME_SCHEME scheme, Callback<UserNameInfo> callback) {
        MemberNameFetcher.fetchName(key, orgId, uid, scheme, callback);
    }

    /** The name of the person (uid) in the conversation (cid), in the org the long after the uid names, as getUserName. */
    public void fetchDisplayName(String cid, long uid, long orgId, DingtalkBaseConsts.NAME_SCHEME scheme, Callback<UserNameInfo> callback) {
        getUserName(cid, orgId, uid, scheme, callback);
    }

    public void getUserNames(String key, long orgId, List<Long> uids, DingtalkBaseConsts.NAME_SCHEME scheme, Callback<List<UserNameInfo>> callback) {
        NameBatchLoader.getInstance().loadNames(key, orgId, uids, null, scheme, callback);
    }

    public void getUserNamesWithProfiles(String key, long orgId, List<Long> uids, List<UserProfileObject> profiles,
            DingtalkBaseConsts.NAME_SCHEME scheme, Callback<List<UserNameInfo>> callback) {
        NameBatchLoader.getInstance().loadNames(key, orgId, uids, profiles, scheme, callback);
    }

    /** The name of one person, with the person's uid. */
    public void getNameToShow(String key, long orgId, final long uid, DingtalkBaseConsts.NAME_SCHEME scheme, final Callback<UserNameInfo> callback) {
        getUserName(key, orgId, uid, scheme, new Callback<UserNameInfo>() {
            @Override
            public void onSuccess(UserNameInfo info) {
                if (info != null) {
                    info.uid = uid;
                }
                callback.onSuccess(info);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(UserNameInfo data, int progress) {
            }
        });
    }

    /**
     * The names of the people, in the order of the uids, once all are known; the first failure is
     * told instead.
     */
    public void batchGetNameToShow(String key, long orgId, List<Long> uids, DingtalkBaseConsts.NAME_SCHEME scheme, Callback<List<UserNameInfo>> callback) {
        getUserNames(key, orgId, uids, scheme, callback);
    }
}
