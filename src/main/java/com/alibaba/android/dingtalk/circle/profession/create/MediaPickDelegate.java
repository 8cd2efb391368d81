package com.alibaba.android.dingtalk.circle.profession.create;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.OneCircleSendHelper;

/**
 * Picks the pictures or the video of a new post and hands them to the send helper, which opens
 * the compose page with them. The action names this picker's camera results.
 */
public class MediaPickDelegate {
    static final int REQUEST_PICK_MEDIA = 0x2101;

    final DingtalkBaseActivity activity;
    final String action;
    public OneCircleSendHelper sendHelper;
    /** When set, the picked pictures or video go to it (the compose page) rather than to the send helper. */
    public OnMediaPickedListener onMediaPickedListener;

    /** Hears the media picked: pictures, or one video. */
    public interface OnMediaPickedListener {
        void onImagePickedResult(java.util.List<com.alibaba.laiwang.photokit.picker.PhotoPickResult> results);

        void onVideoPickedResult(com.alibaba.laiwang.photokit.picker.PhotoPickResult result);
    }

    public MediaPickDelegate(DingtalkBaseActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    /** Lets the person choose pictures or a video. */
    public void showMediaPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_MEDIA);
    }

    /** Opens the picture picker at once, of the given type ("image/*" when none). */
    public void pickMediaDirectly(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type == null ? "image/*" : type);
        activity.startActivityForResult(intent, REQUEST_PICK_MEDIA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_MEDIA || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (onMediaPickedListener != null) {
            deliverPicked(data);
            return;
        }
        Uri media = data.getData();
        if (media == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            media = data.getClipData().getItemAt(0).getUri();
        }
        if (media != null && sendHelper != null) {
            sendHelper.send(media);
        }
    }

    public void release() {
        sendHelper = null;
    }

    /** Lets the person add pictures or a video to those already picked (which the picker shows as chosen). */
    public void pickMedia(java.util.List<com.alibaba.laiwang.photokit.picker.PhotoPickResult> picked) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putExtra("picked_count", picked == null ? 0 : picked.size());
        activity.startActivityForResult(intent, REQUEST_PICK_MEDIA);
    }

    /** A video picked goes alone; otherwise each picked item is a picture. */
    private void deliverPicked(Intent data) {
        java.util.List<Uri> uris = new java.util.ArrayList<Uri>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        java.util.List<com.alibaba.laiwang.photokit.picker.PhotoPickResult> images =
                new java.util.ArrayList<com.alibaba.laiwang.photokit.picker.PhotoPickResult>();
        for (Uri uri : uris) {
            String type = data.getType() != null ? data.getType() : activity.getContentResolver().getType(uri);
            com.alibaba.laiwang.photokit.picker.PhotoPickResult item = new com.alibaba.laiwang.photokit.picker.PhotoPickResult(
                    type != null && type.startsWith("video/") ? com.alibaba.laiwang.photokit.picker.PhotoPickResult.TYPE_VIDEO
                            : com.alibaba.laiwang.photokit.picker.PhotoPickResult.TYPE_PHOTO, uri.toString(), null);
            item.originUrl = uri.toString();
            if (item.type == com.alibaba.laiwang.photokit.picker.PhotoPickResult.TYPE_VIDEO) {
                onMediaPickedListener.onVideoPickedResult(item);
                return;
            }
            images.add(item);
        }
        if (!images.isEmpty()) {
            onMediaPickedListener.onImagePickedResult(images);
        }
    }
}
