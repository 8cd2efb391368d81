/*
 * Holds the media settings for a scheduled subscribe and classifies how two such settings differ:
 * in which tracks are on, in format only, or not at all.
 */
package owt.conference.api;

public class SubscriptionParams {
    public boolean audioEnabled;
    public boolean videoEnabled;

    public int videoWidth;
    public int videoHeight;

    public int frameRate;
    public int keyFrameInterval;

    public double bitRate;
    public boolean simulcastEnabled;
    public int maxBitrate;

    /**
     * Whether a change in resolution alone is applied to the live subscription (SubscribeSession)
     * instead of subscribing again; and how long (ms) the subscribe waits before it starts.
     */
    public boolean extra;
    public int delay;

    public enum CompareResult{
        NotEqual,
        ResolutionNotEqual,
        Equal
    }

    /**
     * Two nulls count as Equal and one null as NotEqual. Audio or video switched on or off gives
     * NotEqual. Any other difference in frame rate, key frame interval, bit rate, width or height
     * gives ResolutionNotEqual, not just a size change. simulcastEnabled, maxBitrate, extra and
     * delay are never compared. Example: 640x360 at 15 fps versus 1280x720 at 15 fps with the same
     * tracks gives ResolutionNotEqual, and the same pair at 15 versus 30 fps also gives
     * ResolutionNotEqual.
     */
    public static CompareResult compare(SubscriptionParams subscriptionParamsBase, SubscriptionParams subscriptionParamsNext){
        if(subscriptionParamsBase == null && subscriptionParamsNext == null){
            return CompareResult.Equal;
        }else if(subscriptionParamsBase == null || subscriptionParamsNext == null){
            return CompareResult.NotEqual;
        }
        boolean audioFlag = subscriptionParamsBase.audioEnabled == subscriptionParamsNext.audioEnabled;
        if(!audioFlag){
            return CompareResult.NotEqual;
        }
        boolean videoFlag = subscriptionParamsBase.videoEnabled == subscriptionParamsNext.videoEnabled;
        if(!videoFlag){
            return CompareResult.NotEqual;
        }
        // Double.compare treats NaN as equal to NaN but 0.0 and -0.0 as different.
        boolean mediaFormatFlag = subscriptionParamsBase.frameRate == subscriptionParamsNext.frameRate
                && subscriptionParamsBase.keyFrameInterval == subscriptionParamsNext.keyFrameInterval
                && Double.compare(subscriptionParamsBase.bitRate,subscriptionParamsNext.bitRate)  == 0
                && subscriptionParamsBase.videoWidth == subscriptionParamsNext.videoWidth
                && subscriptionParamsBase.videoHeight == subscriptionParamsNext.videoHeight;

        if(mediaFormatFlag){
            return CompareResult.Equal;
        }else{
            return CompareResult.ResolutionNotEqual;
        }
    }

    @Override
    public String toString() {
        // videoEnabled, simulcast, maxBitrate, extra and delay are left out of this text.
        return "audio: " + audioEnabled + ", video: " + videoWidth + "x" + videoHeight + ", frameRates:" + frameRate +", keyFrameInterval:" + keyFrameInterval + ", bitRate:" + bitRate;
    }
}
