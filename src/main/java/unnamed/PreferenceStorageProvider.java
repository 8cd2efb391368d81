/*
 * Implements the key-value storage contract on top of PreferenceUtils2, prefixing every key with
 * "circle_preference_storage_" so its entries stay apart from other preference keys; the single
 * instance keeps no state of its own.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.data.CircleStorageProvider;

/**
 * 存储到shared preference
 */

public final class PreferenceStorageProvider implements CircleStorageProvider.IStorageProvider {
    private static final String PREFIX = "circle_preference_storage_";
    private static PreferenceStorageProvider instance;

    public synchronized static PreferenceStorageProvider getInstance() {
        if (instance == null) {
            instance = new PreferenceStorageProvider();
        }
        return instance;
    }

    private PreferenceStorageProvider() {

    }

    @Override
    public String getStorage(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return PreferenceUtils2.getString(prefKey(key));
    }

    @Override
    public boolean setStorage(String key, String value) {

        // Only an empty key is rejected; an empty or null value is passed on unchanged.
        if (TextUtils.isEmpty(key)) {
            return false;

        }
        PreferenceUtils2.putString(prefKey(key), value);
        return true;

    }

    @Override
    public boolean removeStorage(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        PreferenceUtils2.remove(prefKey(key));
        return true;
    }

    private String prefKey(String key) {
        // Example: "draft" becomes "circle_preference_storage_draft".
        return PREFIX + key;
    }
}
