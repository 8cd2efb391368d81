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
}
