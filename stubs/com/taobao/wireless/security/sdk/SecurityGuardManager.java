// Stand-in for the maker's security guard SDK (old API): hands out its plug-in components. The
// native plug-ins are not here, so no component is given.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public <T> T getInterface(Class<T> type) {
        return null;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return null;
    }
}
