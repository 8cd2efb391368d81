package owt.conference.api;

import owt.base.MediaConstraints;
import owt.base.RemoteStream;
import owt.base.api.IStream;

import unnamed.RemoteStreamSettings;

/**
 * Stream received from the conference; audio and video status, receiving state and subscription
 * config are read from it.
 */
public interface IRemoteStream extends IStream {
    /**
     *  Observable object for events of RemoteStream object.
     */
    interface RemoteStreamObserver extends RemoteStream.StreamObserver{
        /**
         * This event will be fired if publisher calls stop() method to stop publishing
         * the stream.
         * Media track of the stream will be replaced to a black frame track before this
         * event fired.
         */
        @Override
        void onEnded();

        /**
         * This event will be fired if publisher calls setAttributes() method to set attributes of the stream
         * successfully.
         *
         */
        @Override
        void onUpdated();

        /**
         * This event will be fired when participant mute or unmute current stream.
         * @param streamId Id of muted/unmuted stream.
         * @param trackKind Audio, Video or AV for current operation.
         * @param mute Current stream is be muted or be unmuted.
         */
        void onStreamMuteOrUnmute(String streamId, MediaConstraints.TrackKind trackKind, boolean mute);

        /**
         * onReceivingStateChange will be trigger when remote stream video receiving state changed.
         * Application can show success UI for current remote stream when remote video receiving success.
         * When remote video receiving failed, application can show try again UI to continue retry recv.
         * Application can get current receiving state by
         * calling IRemoteStream::getReceivingState() method.
         */
        void onReceivingStateChange(RemoteStream.ReceivingState receivingState);

        /**
         * This event will be trigger when any on stream mute event is triggered.
         */
        void onCutoffChange(boolean isCutoff);
    }


    /**
     * Kept apart from RemoteStreamObserver: it covers only the subscribe and unsubscribe
     * lifecycle, with success given as a boolean.
     */
    interface SubscribeObserver{
        /**
         * If this event triggered, that means this stream is in the pending stream list.
         */
        void onStartSubscribe();

        /**
         * If this event triggered, that means this stream is in the pending stream list.
         */
        void onStartUnsubscribe();

        /**
         * This event will be trigger when subscription finished.
         * @param succeed Current subscribes operation's result been success or not.
         */
        void onSubscribeComplete(boolean succeed);
    }

    /**
     * Get the origin client id of the stream.
     * @return client id of the origin
     */
    String origin();

    /**
     * @hide
     */
    String type();

    /**
     * Get audio stream status of current vs stream.
     * @return StreamStatus of requested stream.
     */
    RemoteStream.StreamStatus getAudioStatus();

    /**
     * Get video stream status of current videos stream.
     * @return StreamStatus of requested stream.
     */
    RemoteStream.StreamStatus getVideoStatus();

    /**
     * Get video subscription configuration of current stream.
     * @return VideoSubscriptionConfig of requested stream.
     */
    RemoteStreamSettings.VideoSubscriptionConfig getVideoSubscriptionConfig();

    /**
     * This method checks whether the device supports the video streaming configuration.
     * @return true for support and false for not support
     */
    boolean isVideoInStream(long videoParamsKey);

    /**
     * Audio counterpart of isVideoInStream, also taking a long parameter key.
     */
    boolean isAudioInStream(long audioParamsKey);

    /**
     * Get the current IRemoteStream ReceivingState.
     * @return the current stream recv state.
     */
    RemoteStream.ReceivingState getReceivingState();

    /**
     * Accepts the base StreamObserver type; the remote-only events are declared only on
     * RemoteStreamObserver.
     */
    void addObserver(RemoteStream.StreamObserver StreamObserver);

    void removeObserver(RemoteStream.StreamObserver StreamObserver);

    /**
     * Subscribe observers are registered separately from stream observers and must be removed with
     * removeSubscribeObserver.
     */
    void addSubscribeObserver(SubscribeObserver SubscribeObserver);

    void removeSubscribeObserver(SubscribeObserver SubscribeObserver);
}
