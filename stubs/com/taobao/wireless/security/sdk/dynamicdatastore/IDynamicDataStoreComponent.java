// Stand-in for the maker's security guard SDK (old API): its dynamic data store, strings kept under
// keys.
package com.taobao.wireless.security.sdk.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    String getString(String key);

    int putString(String key, String value);

    void removeString(String key);
}
