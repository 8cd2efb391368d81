/*
 * Callback that receives a LogItem produced for a channel event.
 */
package owt.base.statistics;

public interface ChannelEventInterceptor {
    void onTrackEvent(LogItem log);
}
