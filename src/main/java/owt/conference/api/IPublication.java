package owt.conference.api;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;

/**
 * Handle for one published stream. mute and unmute report their outcome through the
 * ActionCallback, while mutes made remotely arrive through PublicationObserver.onMute and
 * onUnmute. onEnded covers both remote and local ending. setVideoMaxBitrate takes kilobits per
 * second and answers with a boolean instead of a callback.
 */
public interface IPublication {
    /**
     * Publication Observer for monitoring current publication's events.
     */
    interface PublicationObserver{
        /**
         * Publication is ended by remote or locally.
         */
        void onEnded();

        /**
         * Publication has been muted by remote mute API.
         * Peers should show notification to users about current remote mute operation.
         * @param mediaKind MediaKind for muted audio or video;
         */
        void onMute(MediaConstraints.TrackKind mediaKind);

        /**
         * Publication has been unmuted by remote unmute API.
         * Peers should show notification to users about current remote unmute operation.
         * @param mediaKind MediaKind for unmuted audio or video;
         */
        void onUnmute(MediaConstraints.TrackKind mediaKind);
    }

    /**
     * Return current publication id.
     * @return publication id
     */
    String id();

    /**
     * Add current publication's observer to monitor current publication's events.
     * @param PublicationObserver Specified observer.
     */
    void addObserver(PublicationObserver PublicationObserver);

    /**
     * Remove current publication's observer.
     * @param PublicationObserver Specified observer.
     */
    void removeObserver(PublicationObserver PublicationObserver);

    /**
     * Stop current publication.
     */
    void stop();

    /**
     * Mute current publication by TrackKind.
     * @param trackKind MediaKind for need to be muted.
     * @param callback Specified callback for monitoring current API status and result.
     */
    void mute(MediaConstraints.TrackKind trackKind,ActionCallback<Void> callback);

    /**
     * UnMute current publication by TrackKind.
     * @param trackKind MediaKind for need to be muted.
     * @param callback Specified callback for monitoring current API status and result.
     */
    void unmute(MediaConstraints.TrackKind trackKind,ActionCallback<Void> callback);

    /**
     * If media environment needs to switch from 2G/3G to Wi-Fi, just for old api compatible.
     * If media environment needs to reset bitrate to servers.
     * If media environment needs to change bandwidth limitation, then clients can use this API.
     * @param maxBitrateKbps Max bit rate for Video.
     */
    boolean setVideoMaxBitrate(Integer maxBitrateKbps);

    /**
     * Set audio publication's role type, for publish audio streaming with special role type.
     * @param role Special audio publication's role.
     * @param callback Current operation callback, indicate API status and result.
     */
    void setAudioStreamRole(String role, ActionCallback<Void> callback);
}
