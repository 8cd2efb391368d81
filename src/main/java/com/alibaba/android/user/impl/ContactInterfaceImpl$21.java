/*
 * Handles the profile-update result of an avatar upload. On success it converts the uploaded media
 * id to an HTTP URL and stores it on the profile. When that value is non-empty, it starts a
 * background task that swaps the cached avatar image and then posts the save-and-notify step to
 * the main handler. Failures go straight to the caller's listener, and both outcomes are recorded
 * in RpcStatistics under requestId.
 */
package com.alibaba.android.user.impl;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import unnamed.ActivityUtils2;
import unnamed.StringUtils2;
import unnamed.RpcStatistics;
import unnamed.Logger8;

final class ContactInterfaceImpl$21 implements ApiEventListener {
    final ContactInterfaceImpl outer;
    final String mediaId;
    final UserProfileExtensionObject profile;
    final String previousMediaId;
    final String image;
    final ApiEventListener listener;
    final String requestId;

    ContactInterfaceImpl$21(ContactInterfaceImpl outer, String mediaId, UserProfileExtensionObject profile, String previousMediaId,
            String image, ApiEventListener listener, String requestId) {
        this.outer = outer;
        this.mediaId = mediaId;
        this.profile = profile;
        this.previousMediaId = previousMediaId;
        this.image = image;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public final void onDataReceived(Object data) {
        Logger8.info("setavatar", StringUtils2.join(new String[]{"upload user avatar update profile:", mediaId}), new Object[0]);
        try {
            profile.avatarMediaId = MediaIdManager.transferToHttpUrl(mediaId);
        }
        catch(MediaIdEncodingException e) {
            // On a conversion error the raw mediaId is stored instead, so the avatar value is
            // still set.
            profile.avatarMediaId = mediaId;
            e.printStackTrace();
        }

        // With an empty avatar value no task starts, so the listener is never told of success.
        if(!TextUtils.isEmpty(profile.avatarMediaId)) {
            ActivityUtils2.createTask("ContactInterfaceImpl").start(new ContactInterfaceImpl$21$1(this));
        }

        // Success is committed right after the task starts, not after the cache, save and listener
        // steps finish.
        RpcStatistics.getInstance().commitSuccess(requestId);
    }

    @Override
    public final void onException(String code, String reason) {
        listener.onException(code, reason);
        Logger8.info("setavatar", "set avatar upload fail %s", new Object[]{reason});
        RpcStatistics.getInstance().commitFailed(requestId, "10000", code);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
