/*
 * Service contract for receiving remote media: subscribing to or unsubscribing from single
 * conference streams or globally, and choosing how audio is forwarded, including whether MCU audio
 * is enabled.
 */
package com.alibaba.android.mcslive.services;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.utils.DDCallback;

public interface SubscribeService extends ApiService {
    /**
     * Per-stream options come from SubscribeOption, and completion is reported through the
     * callback.
     */
    void subscribe(ConfStream stream, SubscribeOption option, DDCallback callback);

    void subscribeGlobal();

    void unsubscribe(ConfStream stream, boolean observer);

    void unsubscribeGlobal();

    /**
     * Set audio forward mode.
     */
    void setAudioForwardMode(ForwardMode mode);

    /**
     * Get audio forward mode.
     */
    ForwardMode getForwardMode();

    void setMcuAudioEnabled(boolean cloudMixEnabled);

    boolean isMcuAudioEnabled();
}
