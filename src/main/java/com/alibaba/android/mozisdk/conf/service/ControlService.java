package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.InviteRequest;

/** Acting on a conference's members: inviting, focusing, commands, self's shared values. */
public interface ControlService extends ApiService {
    void invite(InviteRequest request, DDCallback callback);

    /** Puts {@code agent} in focus for everyone. */
    void focus(UserAgent agent, DDCallback callback);

    void sendCommand(ConfCommand command, DDCallback callback);

    /** Sets one of self's values that the conference shares with all members. */
    void updateSelfExtension(String key, String value, DDCallback callback);
}
