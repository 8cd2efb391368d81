package com.alibaba.android.user.utils;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.UserNameInfo;
import unnamed.UserProfileCache;

/**
 * The name engine: the name a person is shown by in a conversation (the key) of an org, by the
 * conversation's kind. In a single chat and a normal group it is the alias the signed-in person gave
 * them, else their nick; where the alias is not to be used (system messages, the text of an @) it is
 * their nick. In an org's group their name in the org comes first; the real-name kind shows only
 * that (their nick when the org names them not). The sync lookups answer from the profiles and org
 * names known on the device; the loads ask the contact service first.
 */
public class NameManager {
    private static final NameManager INSTANCE = new NameManager();
    /** The names people have in orgs, by org and uid, as the contact service last gave them. */
    final Map<String, String> orgNames = new ConcurrentHashMap<String, String>();
    /** The single chat names last loaded, by uid. */
    final Map<Long, UserNameInfo> singleChatNames = new ConcurrentHashMap<Long, UserNameInfo>();

    public static NameManager getInstance() {
        return INSTANCE;
    }

    public static UserNameInfo getSingleChatName(String key, long orgId, long uid) {
        UserNameInfo loaded = INSTANCE.singleChatNames.get(uid);
        return loaded != null ? loaded : name(key, orgId, uid, UserProfileCache.getInstance().findProfile(uid), true);
    }

    public static UserNameInfo getGroupName(boolean withAlias, String key, long orgId, long uid) {
        return name(key, orgId, uid, UserProfileCache.getInstance().findProfile(uid), withAlias);
    }

    public static UserNameInfo getEnterpriseGroupName(boolean withAlias, String key, long orgId, long uid) {
        String orgName = INSTANCE.orgNames.get(orgKey(orgId, uid));
        return !TextUtils.isEmpty(orgName) ? info(key, orgId, uid, orgName) : getGroupName(withAlias, key, orgId, uid);
    }

    public static UserNameInfo getEnterpriseRealName(boolean withAlias, String key, long orgId, long uid) {
        return getEnterpriseGroupName(false, key, orgId, uid);
    }

    public static void deliverResult(Callback<UserNameInfo> callback, UserNameInfo info) {
        CallbackUtils.onSuccess(callback, info);
    }

    public void loadSingleChatName(String key, long orgId, long uid, Callback<UserNameInfo> callback) {
        loadGroupName(true, key, orgId, uid, callback);
    }

    public void loadGroupName(final boolean withAlias, final String key, final long orgId, final long uid, final Callback<UserNameInfo> callback) {
        loadProfile(uid, callback, new Next() {
            @Override
            public void run(UserProfileObject profile) {
                deliverResult(callback, name(key, orgId, uid, profile, withAlias));
            }
        });
    }

    public void loadEnterpriseGroupName(final boolean withAlias, final String key, final long orgId, final long uid, final Callback<UserNameInfo> callback) {
        loadOrgName(orgId, uid, callback, new Next() {
            @Override
            public void run(UserProfileObject profile) {
                String orgName = orgNames.get(orgKey(orgId, uid));
                deliverResult(callback, !TextUtils.isEmpty(orgName) ? info(key, orgId, uid, orgName) : name(key, orgId, uid, profile, withAlias));
            }
        });
    }

    /** An org's real name: the org's name for the person, else the nick (never the alias). */
    public void loadEnterpriseRealName(boolean withAlias, String key, long orgId, long uid, Callback<UserNameInfo> callback) {
        loadEnterpriseGroupName(false, key, orgId, uid, callback);
    }

    /** The step after the person's profile is known (null when the service has none). */
    private interface Next {
        void run(UserProfileObject profile);
    }

    /** Asks the contact service for the person's profile, then runs the next step with it. */
    private void loadProfile(long uid, final Callback<UserNameInfo> callback, final Next next) {
        ContactInterface.getInstance().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                next.run(profile);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    /** Asks the contact service for the person's profile and employee info in the org, then runs the next step. */
    private void loadOrgName(final long orgId, final long uid, final Callback<UserNameInfo> callback, final Next next) {
        loadProfile(uid, callback, new Next() {
            @Override
            public void run(final UserProfileObject profile) {
                if (orgId <= 0) {
                    next.run(profile);
                    return;
                }
                unnamed.OrgRelationService.getInstance().getUserEmployeeInfos(Collections.singletonList(uid), orgId, false, false, new ApiEventListener<List<UserEmployeeInfoModel>>() {
                    @Override
                    public void onDataReceived(List<UserEmployeeInfoModel> infos) {
                        keepOrgNames(orgId, infos);
                        next.run(profile);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        next.run(profile);
                    }

                    @Override
                    public void onProgress(List<UserEmployeeInfoModel> data, int progress) {
                    }
                });
            }
        });
    }

    /** Keeps the names the employee infos give the people in the org. */
    void keepOrgNames(long orgId, List<UserEmployeeInfoModel> infos) {
        if (infos == null) {
            return;
        }
        for (UserEmployeeInfoModel info : infos) {
            if (info != null && info.employeeBaseModel != null && info.employeeBaseModel.uid != null
                    && !TextUtils.isEmpty(info.employeeBaseModel.name)) {
                orgNames.put(orgKey(orgId, info.employeeBaseModel.uid), info.employeeBaseModel.name);
            }
        }
    }

    private static String orgKey(long orgId, long uid) {
        return orgId + ":" + uid;
    }

    private static UserNameInfo name(String key, long orgId, long uid, UserProfileObject profile, boolean withAlias) {
        if (profile == null) {
            return info(key, orgId, uid, null);
        }
        String name = withAlias && !TextUtils.isEmpty(profile.alias) ? profile.alias : profile.nick;
        return info(key, orgId, uid, name);
    }

    private static UserNameInfo info(String key, long orgId, long uid, String name) {
        UserNameInfo info = new UserNameInfo(name);
        info.uid = uid;
        info.primaryName = name;
        return info;
    }
}
