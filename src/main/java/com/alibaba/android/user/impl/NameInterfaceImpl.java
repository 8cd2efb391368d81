/*
 * Plugin that resolves user display names. Single-user requests are routed by NAME_SCHEME to a
 * matching NameManager lookup, either synchronously or through a callback. Batch requests go to
 * NameBatchLoader. composeDisplayName builds a fallback name from the raw name parts.
 */
package com.alibaba.android.user.impl;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.user.utils.NameManager;
import com.alibaba.android.user.utils.NameManager$1;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.List;

import unnamed.UserNameInfo;
import unnamed.NameBatchLoader;
import unnamed.StringUtils;

@RegisterPlugin("module_userName_impl")
public class NameInterfaceImpl extends NameInterface {
    /**
     * Needs no setup at plugin init, because every call fetches its singletons when it runs.
     */
    @Override
    public void init(Application context) {
    }

    // Falls back from the special name to "name(realName)", then to the account name
    @Override
    public final String composeDisplayName(String specialName, String accountName, String name, String realName) {
        // Example: specialName "", name "Ann", realName "A." gives "Ann(A.)", and with realName
        // empty it gives "Ann".
        String result = specialName;
        if (TextUtils.isEmpty(result)) {
            if (TextUtils.isEmpty(realName)) {
                result = name;
            } else if (TextUtils.isEmpty(name)) {
                result = realName;
            } else {
                result = StringUtils.concat(name, "(", realName, ")");
            }
        }
        // The account name is used only when every earlier choice is empty and it is not. If all
        // are empty, the result is returned as-is, which may be null when name was null.
        if (!TextUtils.isEmpty(result) || TextUtils.isEmpty(accountName)) {
            return result;
        }
        return accountName;
    }

    @Override
    public final UserNameInfo getUserNameSync(String tripleId, long employeeId, long conversationId, DingtalkBaseConsts.NAME_SCHEME scheme) {
        NameManager.getInstance();
        // A switch on a null enum would throw NullPointerException, so a missing scheme returns
        // null instead.
        if (scheme == null) {
            return null;
        }
        // Each scheme family maps to one lookup. The boolean passes true for the chat, session,
        // member, at-list and notification variants, and false for the system-message and
        // at-content variants.
        switch (scheme) {
            case CHAT_SINGLE:
                return NameManager.getSingleChatName(tripleId, employeeId, conversationId);
            case CHAT_GROUP_NORMAL:
            case SESSION_GROUP_NORMAL:
            case MEMBER_GROUP_NORMAL:
            case AT_LIST_GROUP_NORMAL:
            case NOTIFICATION_GROUP_NORMAL:
                return NameManager.getGroupName(true, tripleId, employeeId, conversationId);
            case SYSTEM_MSG_GROUP_NORMAL:
            case AT_CONTENT_GROUP_NORMAL:
                return NameManager.getGroupName(false, tripleId, employeeId, conversationId);
            case CHAT_GROUP_ENTERPRISE:
            case SESSION_GROUP_ENTERPRISE:
            case MEMBER_GROUP_ENTERPRISE:
            case AT_LIST_GROUP_ENTERPRISE:
            case NOTIFICATION_GROUP_ENTERPRISE:
                return NameManager.getEnterpriseGroupName(true, tripleId, employeeId, conversationId);
            case SYSTEM_MSG_GROUP_ENTERPRISE:
            case AT_CONTENT_GROUP_ENTERPRISE:
                return NameManager.getEnterpriseGroupName(false, tripleId, employeeId, conversationId);
            case CHAT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case SESSION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case MEMBER_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case AT_LIST_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case NOTIFICATION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                return NameManager.getEnterpriseRealName(true, tripleId, employeeId, conversationId);
            case SYSTEM_MSG_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case AT_CONTENT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                return NameManager.getEnterpriseRealName(false, tripleId, employeeId, conversationId);
            // Any scheme not listed yields null rather than an error.
            default:
                return null;
        }
    }

    @Override
    public final void getUserName(String tripleId, long employeeId, long conversationId, DingtalkBaseConsts.NAME_SCHEME scheme, Callback<UserNameInfo> callback) {
        NameManager instance = NameManager.getInstance();
        if (scheme == null) {
            // Unlike the sync method, a missing scheme still answers the callback, with a result
            // whose primary and secondary names are empty strings.
            UserNameInfo nullInfo = new UserNameInfo(tripleId, employeeId, conversationId);
            nullInfo.primaryName = "";
            nullInfo.secondaryName = "";
            NameManager.deliverResult(callback, nullInfo);
            return;
        }
        switch (scheme) {
            case CHAT_SINGLE:
                // Only single chat wraps the callback in NameManager$1 built on this instance; the
                // group branches pass the caller's callback straight through.
                instance.loadSingleChatName(tripleId, employeeId, conversationId, new NameManager$1(instance, callback));
                return;
            case CHAT_GROUP_NORMAL:
            case SESSION_GROUP_NORMAL:
            case MEMBER_GROUP_NORMAL:
            case AT_LIST_GROUP_NORMAL:
            case NOTIFICATION_GROUP_NORMAL:
                instance.loadGroupName(true, tripleId, employeeId, conversationId, callback);
                return;
            case SYSTEM_MSG_GROUP_NORMAL:
            case AT_CONTENT_GROUP_NORMAL:
                instance.loadGroupName(false, tripleId, employeeId, conversationId, callback);
                return;
            case CHAT_GROUP_ENTERPRISE:
            case SESSION_GROUP_ENTERPRISE:
            case MEMBER_GROUP_ENTERPRISE:
            case AT_LIST_GROUP_ENTERPRISE:
            case NOTIFICATION_GROUP_ENTERPRISE:
                instance.loadEnterpriseGroupName(true, tripleId, employeeId, conversationId, callback);
                return;
            case SYSTEM_MSG_GROUP_ENTERPRISE:
            case AT_CONTENT_GROUP_ENTERPRISE:
                instance.loadEnterpriseGroupName(false, tripleId, employeeId, conversationId, callback);
                return;
            case CHAT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case SESSION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case MEMBER_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case AT_LIST_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case NOTIFICATION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                instance.loadEnterpriseRealName(true, tripleId, employeeId, conversationId, callback);
                return;
            case SYSTEM_MSG_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case AT_CONTENT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                instance.loadEnterpriseRealName(false, tripleId, employeeId, conversationId, callback);
                return;
            default:
                // Unlisted schemes fail through the callback with fixed error codes, so the caller
                // always gets an answer.
                CallbackUtils.onException(callback, "error_name_null_code", "error_name_null_msg");
                return;
        }
    }

    @Override
    public final void getUserNames(String tripleId, long conversationId, List<Long> uidList, DingtalkBaseConsts.NAME_SCHEME scheme, Callback<List<UserNameInfo>> callback) {
        // Passing null profiles leaves the loader to get profiles itself; the method below is the
        // same call with caller-supplied profiles.
        NameBatchLoader.getInstance().loadNames(tripleId, conversationId, uidList, null, scheme, callback);
    }

    @Override
    public final void getUserNamesWithProfiles(String tripleId, long conversationId, List<Long> uidList, List<UserProfileObject> profileList, DingtalkBaseConsts.NAME_SCHEME scheme, Callback<List<UserNameInfo>> callback) {
        NameBatchLoader.getInstance().loadNames(tripleId, conversationId, uidList, profileList, scheme, callback);
    }
}
