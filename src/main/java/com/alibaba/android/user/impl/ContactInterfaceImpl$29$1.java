/*
 * Second stage of a single display-name lookup: it takes the UserNameInfo from NameInterface and
 * passes its displayName to the caller's callback, or an error when there is none.
 */
package com.alibaba.android.user.impl;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;

import unnamed.UserNameInfo;
import unnamed.Logger8;

final class ContactInterfaceImpl$29$1 implements Callback {
    final ContactInterfaceImpl$29 outer;

    ContactInterfaceImpl$29$1(ContactInterfaceImpl$29 outer) {
        this.outer = outer;
    }

    @Override
    public final void onException(String code, String reason) {
        outer.callback.onException(code, reason);
        Logger8.error("ContactInterfaceImpl", "getDisplayName NameInterface getNameToShow onException s = ", new Object[]{code, ", s1 = ", reason});
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        UserNameInfo nameInfo = (UserNameInfo)data;
        if((nameInfo != null) && !TextUtils.isEmpty(nameInfo.displayName)) {
            outer.callback.onSuccess(nameInfo.displayName);
            return;
        }

        // A null info or an empty displayName becomes error 101001 with reason "getName == null";
        // errors from NameInterface are forwarded unchanged and logged.
        outer.callback.onException("101001", "getName == null");
    }
}
