package owt.conference.api;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

/**
 * Manage current IStream's subscription, provide observing event and remote control.
 */
public interface ISubscription {
    /**
     * Current ISubscription observer, which used for observing
     * current ISubscription is been stop, muted, unmuted events.
     */
    interface SubscriptionObserver {
        /**
         * Current subscription is been ended.
         * onEnd will be trigger when current subscription been
         * ended by publisher or broadcast message.
         */
        void onEnded();

        /**
         * Current subscription is been muted by publisher.
         * When stream is muted, application should show muted UI to conference user.
         * @param trackKind Current subscription is muted audio or video.
         */
        void onMute(MediaConstraints.TrackKind trackKind);

        /**
         * Current subscription is been unmuted by publisher.
         * When stream is unmuted, application should do the UI recovery for stream showing.
         * @param trackKind Current subscription is unmuted audio or video.
         */
        void onUnmute(MediaConstraints.TrackKind trackKind);
    }

    /**
     * @hide
     */
    public final class SubscriptionOptions {
        /**
         * Every option starts at zero, so fields a caller does not set reach applyOptions as 0.
         */
        public int width = 0;
        public int height = 0;
        public int frameRate = 0;
        public int keyFrameInterval = 0;
        /**
         * Unlike the int fields above, scaleFactor is a double; its default is also 0.
         */
        public double scaleFactor = 0;
    }

    /**
     * Add subscription observer for current subscription lifecycle watching.
     * @param SubscriptionObserver Current subscription observer.
     */
    void addObserver(SubscriptionObserver SubscriptionObserver);

    /**
     * Remove subscription observer.
     * @param SubscriptionObserver Current subscription observer.
     */
    void removeObserver(SubscriptionObserver SubscriptionObserver);

    /**
     * Current subscription id, for future subscription modifying actions.
     * @return Current subscription is.
     */
    String id();

    /**
     * Stop current subscription action.
     */
    void stop();

    /**
     * Current subscription is ended or not.
     * @return Current subscription is in ended state or not.
     */
    boolean isEnded();

    /**
     * Mute current subscription function for audio or video control.
     * @param trackKind Current subscription's need to stop audio or video.
     * @param callback Current operation callback, indicate API status and result.
     */
    void mute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback);

    /**
     * Unmute current subscription function for audio or video control.
     * @param trackKind Current subscription's need to start audio or video.
     * @param callback Current operation callback, indicate API status and result.
     */
    void unmute(MediaConstraints.TrackKind trackKind,ActionCallback<Void> callback);

    /**
     * @hide
     */
    void applyOptions(SubscriptionOptions options,ActionCallback<Void> callback);

}
