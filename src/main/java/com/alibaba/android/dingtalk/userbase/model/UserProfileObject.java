package com.alibaba.android.dingtalk.userbase.model;

import java.util.Map;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.io.Serializable;

/**
 * A user's profile on the client.
 */
public class UserProfileObject implements Serializable {
    public long uid;
    public String nick;
    public String avatarMediaId;
    public String mobile;
    public String stateCode;
    public String email;
    public long ver;
    public String alias;
    /** The name the person has in the viewer's phone contacts. */
    public String nickV2;
    /** The account's state; 1 and 3 show the remark name instead of the nick. */
    public int status;
    public String aliasPinyin;
    public String nickPinyin;
    public boolean isFriend;
    /** Whether the account is active; null when the server did not say. */
    public Boolean isActive;
    /** The newest version of the profile that is known to exist. */
    public long latestVer;
    /** The orgs the person is in; null when not known. */
    public java.util.List<Long> orgIdList;

    public static UserProfileObject fromIDLModel(UserProfileModel model) {
        if (model == null) {
            return null;
        }
        // Made with its extension, which keeps the person's status the model carries.
        UserProfileExtensionObject object = new UserProfileExtensionObject();
        object.uid = model.uid == null ? 0 : model.uid;
        object.nick = model.nick;
        object.avatarMediaId = model.avatarMediaId;
        object.mobile = model.mobile;
        object.stateCode = model.stateCode;
        object.email = model.email;
        object.ver = model.ver == null ? 0 : model.ver;
        object.personStatus = PersonStatusObject.fromIDLModel(model.personStatus);
        return object;
    }

    /** Converts and hands the profile to the listener; a model that can't be read is reported. */
    public static void fromIDLModelSafe(UserProfileModel model, ApiEventListener<UserProfileObject> listener) {
        UserProfileObject object;
        try {
            object = fromIDLModel(model);
        } catch (RuntimeException e) {
            listener.onException("-1", e.getMessage());
            return;
        }
        listener.onDataReceived(object);
    }

    public UserProfileModel toIDLModel() {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        model.avatarMediaId = avatarMediaId;
        model.mobile = mobile;
        model.stateCode = stateCode;
        model.email = email;
        model.ver = ver;
        return model;
    }
    public Map<String, String> extensionMap;

    /** A newer version of the profile is known than the one held. */
    public boolean isStale() {
        return ver < latestVer;
    }

    /**
     * Reads data a server sealed for the program. Its key is held by the security component, which
     * can't be had here, so nothing is read (null).
     */
    public static String staticDataDecrypt(String data) {
        return null;
    }
    /** Whether the person is among the contacts of the signed-in person's phone. */
    public boolean isMyLocalContact;
}
