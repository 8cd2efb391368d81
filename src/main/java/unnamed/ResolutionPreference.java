package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;

/** What a subscriber prefers for one scene: a resolution level and cap, frame rate, key frame interval and bitrate. */
public final class ResolutionPreference {
    public SubscribeOption.ResolutionLevel level = SubscribeOption.ResolutionLevel.High;
    public Resolution resolution;
    public int frameRate;
    public int keyFrameInterval;
    public double bitRate;
}
