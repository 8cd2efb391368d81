package unnamed;

import java8.util.function.Consumer;

import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.AbstractSetupChannelEvent;
import owt.conference.statistics.events.ChannelEventTrackerBuilder;

/**
 * A channel set up: the connection of a publication ("publish") or of a subscription ("subscribe")
 * under its signalling id, for the stream of its remote id (a publication's own stream has none).
 * The conference's tracker builds the channel's tracker from it.
 */
final class ChannelSetupEvent extends AbstractSetupChannelEvent implements ChannelEventTrackerBuilder {
    private final String channelId;
    private final String module;
    private final String remoteStreamId;

    ChannelSetupEvent(String channelId, String module, String remoteStreamId) {
        super(new EventInfo("channel", "setup_channel", 1L,
                buildAttrs("channel_id", channelId, "module", module, "remote_stream_id", remoteStreamId)));
        this.channelId = channelId;
        this.module = module;
        this.remoteStreamId = remoteStreamId;
    }

    @Override
    public ChannelEventTracker buildChannelEventTracker(String conferenceId, String userId, Consumer<ChannelEventTracker> onStopped) {
        ChannelTracker tracker = new ChannelTracker(channelId, module, remoteStreamId, conferenceId, userId, onStopped);
        tracker.track(this);
        return tracker;
    }
}
