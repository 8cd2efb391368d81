/*
 * Contract for a recording thread that can be started, stopped and enabled, and that tracks a
 * media projection by id. An interceptor is asked, by that id, whether the projection needs to
 * stop.
 */
package owt.base.api;

public interface IAudioRecordThread {

    void start();

    void stopThread();

    void enableSetMode(boolean enable);

    void enable(boolean enable);

    void stopMediaProjection();

    String getMediaProjectionId();

    void setMediaProjectionStopInterceptor(MediaProjectionStopInterceptor interceptor);

    interface MediaProjectionStopInterceptor {

        boolean onMediaProjectionNeedStop(String id);
    }
}
