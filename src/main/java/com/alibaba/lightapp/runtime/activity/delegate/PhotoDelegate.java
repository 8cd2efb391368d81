package com.alibaba.lightapp.runtime.activity.delegate;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.alibaba.android.rimet.R;

/** A long press on an image of a page offers to save the image to the pictures folder. */
public class PhotoDelegate {
    private final Activity activity;
    private String imageUrl;

    public PhotoDelegate(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        imageUrl = null;
    }

    public void destroy() {
        imageUrl = null;
    }

    public void onCreateContextMenu(ContextMenu menu, View v) {
        if (!(v instanceof WebView)) {
            return;
        }
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return;
        }
        imageUrl = result.getExtra();
        if (!URLUtil.isNetworkUrl(imageUrl)) {
            imageUrl = null;
            return;
        }
        final String url = imageUrl;
        menu.add(R.string.lightapp_save_image).setOnMenuItemClickListener(item -> {
            save(url);
            return true;
        });
    }

    public void onContextMenuClosed() {
        imageUrl = null;
    }

    private void save(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, URLUtil.guessFileName(url, null, null));
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
