package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.OnlineUserModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;

/** A viewer of a live as the member lists show it: who, and whether their app can link mic. */
public class OnlineUserObject {
    public long uid;
    public String nick;
    public boolean support;

    /** The viewers of the server's answer; null entries are skipped, a null list gives an empty one. */
    public static List<OnlineUserObject> fromIdl(List<OnlineUserModel> models) {
        List<OnlineUserObject> users = new ArrayList<>();
        if (models == null) {
            return users;
        }
        for (OnlineUserModel model : models) {
            if (model == null) {
                continue;
            }
            OnlineUserObject user = new OnlineUserObject();
            user.uid = NumberUtils.valueOrDefault(model.uid, 0L);
            user.nick = model.nick;
            user.support = NumberUtils.valueOrDefault(model.support, false);
            users.add(user);
        }
        return users;
    }
}
