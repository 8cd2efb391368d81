/*
 * Host-side controls for link-mic audience members: inviting one, cancelling an invite by user ID,
 * and kicking one off, each reporting through a callback.
 */
package com.alibaba.android.mcslive.services;

import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.InviteParams;

public interface ControlService extends ApiService {
    /**
     * 邀请观众上麦
     */
    void invite(InviteParams inviteParams, DDCallback callback);

    /**
     * 取消邀请观众上麦
     */
    void cancelInvite(Long userId, DDCallback callback);

    /**
     * 踢观众下麦
     */
    void kickout(UserAgent user, DDCallback callback);
}
