package com.alibaba.android.dingtalk.circle.profession.data;

/** Where the circle keeps small strings by key (preferences, comment drafts). */
public final class CircleStorageProvider {

    private CircleStorageProvider() {
    }

    /** A store of strings by key; each call answers whether it took effect. */
    public interface IStorageProvider {
        String getStorage(String key);

        boolean setStorage(String key, String value);

        boolean removeStorage(String key);
    }
}
