/*
 * Watches the conference's common mixed stream for changes in active audio input and forwards each
 * new speaker list to the registered SpeakListeners. onRemoteStreamAdded moves the one observer
 * onto the latest matching mixed stream. start detaches it when the MULTI_PROCESS_REFACTOR_CODE
 * gray switch is off.
 */
package com.alibaba.android.mozisdk.mozi.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.OwtClientConfig;
import owt.conference.api.IRemoteMixedStream;

import unnamed.ConfModule;
import unnamed.StreamHelper;

/**
 * 视频流谁在说话的模块
 */
public class MoziSpeakerDetector extends ConfModule {
    private IRemoteMixedStream mixedStream;
    final List<SpeakListener> listeners = new CopyOnWriteArrayList<>();

    public interface SpeakListener {
        void onSpeakChange(List<String> newSpeaker);
    }

    /**
     * Kept from onClientAttached so onRemoteStreamAdded can read the conference id.
     */
    private McsClientInterface client2;

    @Override
    public final void onClientAttached(McsClientInterface client) {
        super.onClientAttached(client);
        client2 = client;
    }

    private final IRemoteMixedStream.RemoteMixedStreamObserver mixedStreamObserver = new IRemoteMixedStream.RemoteMixedStreamObserver() {
        @Override
        public void onActiveAudioInputChange(List<String> newSpeaker) {
            if (listeners != null && !listeners.isEmpty()) {
                for (SpeakListener listener : listeners) {
                    listener.onSpeakChange(newSpeaker);
                }
            }
        }

        @Override
        public void onEnded() {

        }

        @Override
        public void onUpdated() {

        }

        @Override
        public void onLayoutChange(List<IRemoteMixedStream.RemoteRegion> list) {

        }
    };

    @Override
    public final void onRemoteStreamAdded(MoziRemoteStream remoteStream) {
        super.onRemoteStreamAdded(remoteStream);

        if (remoteStream != null) {
            if (remoteStream.getRemoteStream() instanceof IRemoteMixedStream) {
                McsClientInterface clientInterface = client2;
                // With no client attached, an empty conference id is passed. The observer is
                // removed from the previous mixed stream before it is added to the new one, so at
                // most one stream reports speaker changes.
                if (StreamHelper.isCommonStream(remoteStream, clientInterface != null ? clientInterface.getConfId() : "")) {
                    IRemoteMixedStream newStream = (IRemoteMixedStream) remoteStream.getRemoteStream();
                    if (mixedStream != null) {
                        mixedStream.removeObserver(mixedStreamObserver);
                    }

                    mixedStream = newStream;
                    if (mixedStream != null) {
                        mixedStream.addObserver(mixedStreamObserver);
                    }
                }
            }
        }
    }

    @Override
    public final void start() {
        super.start();

        // Only the observer is removed; mixedStream keeps its reference.
        if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            if (mixedStream != null) {
                mixedStream.removeObserver(mixedStreamObserver);
            }
        }
    }

    /**
     * Repeated registrations of the same listener are ignored.
     */
    public final void addSpeakListener(SpeakListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
