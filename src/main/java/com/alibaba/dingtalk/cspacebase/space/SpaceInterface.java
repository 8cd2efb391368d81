package com.alibaba.dingtalk.cspacebase.space;

import android.app.Activity;

import unnamed.SaveFileParams;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the file space module: no doc tab, nothing saved.
 */
@RegisterPlugin("module_space")
public class SpaceInterface extends BaseConfig {

    public static SpaceInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(SpaceInterface.class);
    }

    public static SpaceInterface getInterfaceImpl() {
        return getInstance();
    }

    public boolean isDocTabEnabled() {
        return false;
    }

    public void saveFile(Activity activity, SaveFileParams params) {
    }

    /** The icon of the file's type; 0 (none) here. */
    public int getFileIconRes(String name, String extension) {
        return 0;
    }

    /** Whether space previews files of the extension online; without space, none. */
    public boolean isPreviewSupported(String extension) {
        return false;
    }

    /** Previews a file of this phone in the page; without space, the callback hears it can't. */
    public void previewLocalFile(android.content.Context context, String mimeType, String path,
                                 com.alibaba.android.dingtalkbase.rpc.ApiEventListener<Void> callback) {
        callback.onException("unsupported", mimeType);
    }

    /** Hands the file of this phone to a program that opens its type. */
    public void openFile(Activity activity, String name, String path) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.fromFile(new java.io.File(path)), unnamed.MimeTypeUtils.getMimeType(name));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            unnamed.ActivityUtils2.showToast(name);
        }
    }

    /** Saves the file at the url to the account's space; nothing saved without space. */
    public void saveToSpace(Activity activity, String account, android.os.Bundle extras, String url) {
    }

    /** Sends the file at the url to a contact through space; nothing sent without space. */
    public void sendToContact(Activity activity, String name, String url, android.os.Bundle extras) {
    }
}
