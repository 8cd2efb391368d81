/*
 * Identifies a conference participant by participant id and uid, and exposes its streams.
 */
package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

public interface RtcParticipant {
    String getParticipantId();

    StreamProvider<RtcStream> getStreamProvider();

    String getUid();
}
