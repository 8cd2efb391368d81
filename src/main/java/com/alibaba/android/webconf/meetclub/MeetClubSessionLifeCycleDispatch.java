package com.alibaba.android.webconf.meetclub;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FlashMeetingHelper;

/** Tells its listeners when a meeting club (flash meeting) session starts and when it ends. */
public class MeetClubSessionLifeCycleDispatch implements ConfEngine.ConfListener {
    public interface WebConfSessionLifeCycleListener {
        void onChatRoomStart(IConfSession confSession);

        void onChatRoomStop(IConfSession confSession);
    }

    public final List<WebConfSessionLifeCycleListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onNewConf(final IConfSession session) {
        if (!FlashMeetingHelper.isFlashMeetingSession(session)) {
            return;
        }
        for (WebConfSessionLifeCycleListener listener : listeners) {
            listener.onChatRoomStart(session);
        }
        session.addConfStateListener(new IConfSession.ConfStateListener() {
            @Override
            public void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
                if (to == IConfSession.ConfState.Ended) {
                    for (WebConfSessionLifeCycleListener listener : listeners) {
                        listener.onChatRoomStop(session);
                    }
                }
            }
        });
    }
}
