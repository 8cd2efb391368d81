/*
 * Second stage of a batch display-name lookup: it turns NameInterface's list of UserNameInfo into
 * a map from uid string to display name for the caller's callback, and forwards and logs errors.
 */
package com.alibaba.android.user.impl;

import com.alibaba.wukong.Callback;

import java.util.HashMap;
import java.util.List;

import unnamed.UserNameInfo;
import unnamed.Logger8;

final class ContactInterfaceImpl$30$1 implements Callback {
    final ContactInterfaceImpl$30 outer;

    ContactInterfaceImpl$30$1(ContactInterfaceImpl$30 outer) {
        this.outer = outer;
    }

    @Override
    public final void onException(String code, String reason) {
        outer.callback.onException(code, reason);
        Logger8.error("ContactInterfaceImpl", "batchGetDisplayName onException code = ", new Object[]{code, ", reason = ", reason});
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        List list = (List)data;
        HashMap map = new HashMap<>();
        if(list != null) {
            for(UserNameInfo nameInfo : (List<UserNameInfo>)list) {
                if(nameInfo != null) {
                    // For example, uid 42 named "Ann" gives "42" -> "Ann". Null entries are
                    // skipped, a repeated uid keeps the later name, and a null list still yields
                    // an empty map as success.
                    map.put(String.valueOf(nameInfo.uid), nameInfo.displayName);
                }
            }
        }

        outer.callback.onSuccess(map);
    }
}
