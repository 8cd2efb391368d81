package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.List;

/** The members speaking now, and who is told when they change. */
public interface SpeakDetectService extends ApiService {

    interface SpeakListener {
        void onSpeakerChange(List<ConfMember> speakingMemberList);
    }

    void addListener(SpeakListener listener);

    void removeListener(SpeakListener listener);

    List<ConfMember> getSpeakers();
}
