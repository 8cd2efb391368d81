package unnamed;

import java8.util.function.Consumer;

import owt.base.MediaConstraints;
import owt.base.statistics.ChannelEventTracker;

/**
 * This class implements a consumer of a {@link ChannelEventTracker} with
 * association with a {@link MediaConstraints.TrackKind}.
 */
final class TrackEventConsumerAlt implements Consumer
{
    /**
     * Associated track kind
     */
    private final MediaConstraints.TrackKind kind;

    /**
     * Private constructor
     *
     * @param trackKind Associated track kind
     */
    private TrackEventConsumerAlt(MediaConstraints.TrackKind trackKind)
    {
        this.kind = trackKind;
    }

    /**
     * Only the track kind is captured. No Subscription instance is bound to this consumer.
     */
    public static Consumer create(MediaConstraints.TrackKind trackKind)
    {
        return new TrackEventConsumerAlt(trackKind);
    }

    @Override
    public final void accept(Object tracker)
    {
        // This is a raw Consumer. Any argument that is not a ChannelEventTracker throws
        // ClassCastException here.
        Subscription.onTrackEventAlt(this.kind, (ChannelEventTracker) tracker);
    }
}
