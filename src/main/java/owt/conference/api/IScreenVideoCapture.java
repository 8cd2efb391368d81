package owt.conference.api;

import android.content.Intent;

import org.webrtc.mozi.ScreenCapturerAndroid;

import owt.base.VideoCapturer;

/**
 * Screen capture needs the media projection permission result, given through
 * setMediaProjectionPermissionResultData. There are two interceptor setters: one for this
 * interface's MediaProjectionStopInterceptor and one for the WebRTC capturer's own type.
 */
public interface IScreenVideoCapture extends VideoCapturer {

    /**
     * Returning true from onMediaProjectionNeedStop confirms the stop; the reason string says why
     * the stop was requested.
     */
    interface MediaProjectionStopInterceptor {
        /**
         * let client confirm if stop the OsMediaProjection
         *
         * @param reason of the stop
         *
         * @return: true-confirm to stop
         */
        boolean onMediaProjectionNeedStop(String reason);
    }

    /**
     * Start record screen on current android device.
     * @param width
     * @param height
     * @param frameRate
     */
    @Override
    void startCapture(int width,int height,int frameRate);

    /**
     * Stop record screen on current android device.
     */
    @Override
    void stopCapture();

    /**
     * Need user to specify media projection intent data result.
     * @param intent
     */
    void setMediaProjectionPermissionResultData(Intent intent);

    /**
     * Set Screen video capture quality.
     * @param resize
     */
    void setResizeEnabled(boolean resize);

    /**
     * to control if pass all frame to encoder,
     * @param toDeliver
     */
    void setForceDeliverEnabled(boolean toDeliver);

    /**
     * get the stats of the frame delivered or dropped
     * @return the stats of the frame delivered or dropped
     */
    String getFrameStatistics();

    /**
     * when set, let client confirm if stop the OsMediaProjection
     * @param interceptor
     */
    void setMediaProjectionIdStopInterceptor(MediaProjectionStopInterceptor interceptor);


    /**
     * when set, let client confirm if stop the OsMediaProjection
     * @param interceptor
     */
    void setMediaProjectionStopInterceptor(
            ScreenCapturerAndroid.MediaProjectionStopInterceptor
                                                 interceptor);

    /**
     * get the current OsMediaProjectionId
     */
    String getMediaProjectionId();

    /**
     * stop current OsMediaProjection
     */
    void stopMediaProjection();

    /**
     * stop monitor OsMediaProjection status
     */
    void stopMonitor();
}
