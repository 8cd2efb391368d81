package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfMember;

/** Finds who speaks in the conference and tells listeners when the active speaker changes. */
public interface VoiceActiveDetectService extends ApiService {

    interface OnActiveChangeListener {
        void onActiveMemberChange(ConfMember oldActiveMember, ConfMember newActiveMember);
    }

    void addListener(OnActiveChangeListener listener);

    void removeListener(OnActiveChangeListener listener);

    /** Turns the detection on or off. */
    void setDetectEnable(boolean enable);

    /** False where the engine can't detect speakers. */
    boolean isServiceAvailable();
}
