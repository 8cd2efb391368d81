package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.UserIdentityModel;

import java.io.Serializable;

/**
 * A user's identity on the client: uid, nick and avatar.
 */
public class UserIdentityObject implements Serializable {
    public long uid;
    public String nick;
    public String mediaId;

    public static UserIdentityObject fromIDL(UserIdentityModel model) {
        UserIdentityObject object = new UserIdentityObject();
        object.uid = model.uid == null ? 0 : model.uid;
        object.nick = model.nick;
        object.mediaId = model.mediaId;
        return object;
    }
}
