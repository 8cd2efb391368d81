package com.alibaba.android.dingtalkim.session.header;

import android.app.Activity;

/**
 * The session list screen that holds the header plug-ins.
 */
public interface SessionHeaderHost {
    Activity getActivity();

    /** Whether this is the home session list (not a folder of sessions). */
    boolean isHomeSession();

    ISessionHeaderManager getSessionHeaderManager();

    /** Builds the stick header again (its plug-in's view changed). */
    void reInitStickView();

    /** The deployment expert's voice recorder of this list's header plug-ins. */
    com.alibaba.android.dingtalkim.session.header.deploy.expert.VoiceRecordManager getVoiceRecordManager();
}
