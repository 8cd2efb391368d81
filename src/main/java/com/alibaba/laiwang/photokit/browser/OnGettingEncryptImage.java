package com.alibaba.laiwang.photokit.browser;

import com.alibaba.wukong.Callback;

/**
 * Told where an encrypted photo was decrypted to, or why it could not be. Given to
 * EncryptPhotoObjectsFetcher.getPhotoUrl as its callback: the path it answers is a local file
 * (type 1, shown tiled), for the page that asked, which is the main page.
 */
public abstract class OnGettingEncryptImage implements Callback<String> {

    public abstract void onGetEncryptImage(String path, int type, byte[] content, String fileName, boolean mainPage);

    public abstract void onGetError(String reason, boolean mainPage);

    @Override
    public void onSuccess(String path) {
        onGetEncryptImage(path, 1, null, null, true);
    }

    @Override
    public void onProgress(String data, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        onGetError(reason, true);
    }
}
