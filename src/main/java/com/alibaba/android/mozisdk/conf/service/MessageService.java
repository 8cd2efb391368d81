package com.alibaba.android.mozisdk.conf.service;

import unnamed.SystemMessage;

/** The system messages the server pushes to a conference. */
public interface MessageService extends ApiService {
    interface MessageListener {
        void onSystemMessage(SystemMessage message);
    }

    void addMessageListener(MessageListener listener);

    void removeMessageListener(MessageListener listener);
}
