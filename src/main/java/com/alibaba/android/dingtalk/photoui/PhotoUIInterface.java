package com.alibaba.android.dingtalk.photoui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalk.photoui.activitys.PictureListActivity;
import com.alibaba.laiwang.photokit.browser.EncryptPhotoObjectsFetcher;
import com.alibaba.laiwang.photokit.browser.PagingMessagePhotoVideoFetcher;
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher;

/**
 * The photo UI module's entry: opens the picture list of a conversation with the fetcher that loads it.
 */
public class PhotoUIInterface {
    private static final PhotoUIInterface INSTANCE = new PhotoUIInterface();

    public static PhotoUIInterface getInstance() {
        return INSTANCE;
    }

    /** Opens the album to pick a picture; the album page is in no file, so nothing is picked. */
    public void openAlbum(Activity activity, String packageName, Bundle options) {
        android.util.Log.d("PhotoUIInterface", "open album for " + packageName);
    }

    /** The pictures and videos of the messages, loaded page by page. */
    public void openPhotoBrowser(Activity activity, PagingMessagePhotoVideoFetcher fetcher, Bundle extras) {
        open(activity, fetcher, extras, "is_paging_message_fragment");
    }

    /** The pictures of an encrypted conversation. */
    public void openPhotoBrowser(Activity activity, EncryptPhotoObjectsFetcher fetcher, Bundle extras) {
        open(activity, fetcher, extras, "is_encrypt_fragment");
    }

    public void openPhotoBrowser(Activity activity, PhotoObjectsFetcher fetcher, Bundle extras) {
        open(activity, fetcher, extras, null);
    }

    /** Previews the picture over those the fetcher gives, in the photo browser. */
    public void previewFromPhoto(Activity activity, PhotoObjectsFetcher fetcher, com.alibaba.laiwang.photokit.browser.PhotoObject current, boolean showOrigin, Bundle extras) {
        com.alibaba.dingtalk.launcherbase.MainModuleInterface.getInstance().openPhotoBrowserByFetcher(activity, fetcher, current, showOrigin, extras);
    }

    /** Previews the encrypted picture message over those the fetcher gives, in the encrypted photo browser. */
    public void previewFromMessage(Activity activity, EncryptPhotoObjectsFetcher fetcher, com.alibaba.wukong.im.Message message, boolean showOrigin, Bundle extras) {
        com.alibaba.dingtalk.launcherbase.MainModuleInterface.getInstance().openEncryptPhotoBrowser(activity, fetcher, message, showOrigin, extras);
    }

    private void open(Activity activity, java.io.Serializable fetcher, Bundle extras, String mode) {
        Intent intent = new Intent(activity, PictureListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("photoList_fetcher", fetcher);
        if (mode != null) {
            intent.putExtra(mode, true);
        }
        activity.startActivity(intent);
    }

    /** Shows the pictures given (or those the fetcher loads) in the picture viewer, with the extras. */
    public void showPhotos(Activity activity, com.alibaba.laiwang.photokit.browser.PhotoObject[] photos, PhotoObjectsFetcher fetcher, boolean fromChat, Bundle extras) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("photoList", photos);
        if (fetcher != null) {
            intent.putExtra("photoList_fetcher", fetcher);
        }
        activity.startActivity(intent);
    }
}
