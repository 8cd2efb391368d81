package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An event of one channel (a publication's or subscription's connection): its name and level, at
 * the time given or, with none, now. "channel_close" and "channel_stop" end the channel.
 */
final class ChannelStateEvent extends BaseTrackingEvent {
    static final String CLOSE = "channel_close";
    static final String STOP = "channel_stop";

    ChannelStateEvent(String name, long level, Long timestamp) {
        super(new EventInfo("channel", name, level, buildAttrs()),
                timestamp == null ? System.currentTimeMillis() : timestamp);
    }
}
