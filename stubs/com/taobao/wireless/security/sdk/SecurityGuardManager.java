// Stand-in for the maker's security guard SDK (old API): hands out its plug-in components. The
// native plug-ins are not here, so no component is given but the dynamic data store, which keeps
// its strings in memory for the process.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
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

    private final IDynamicDataStoreComponent dynamicDataStore = new IDynamicDataStoreComponent() {
        private final java.util.Map<String, String> values = new java.util.concurrent.ConcurrentHashMap<>();

        @Override
        public String getString(String key) {
            return key == null ? null : values.get(key);
        }

        @Override
        public int putString(String key, String value) {
            if (key == null || value == null) {
                return 0;
            }
            values.put(key, value);
            return 1;
        }

        @Override
        public void removeString(String key) {
            if (key != null) {
                values.remove(key);
            }
        }
    };

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return dynamicDataStore;
    }
}
