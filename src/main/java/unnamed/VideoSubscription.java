/*
 * Holds a video subscription's enabled flag, resolution level and params. isSameSubscription
 * treats identical references, including two nulls, as equal; otherwise both must be non-null with
 * the same level and equal params, and enabled is ignored.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;

public final class VideoSubscription {
    public boolean enabled;
    public SubscribeOption.ResolutionLevel resolutionLevel;
    public MoziConstants params;

    public static boolean isSameSubscription(VideoSubscription subscription1, VideoSubscription subscription2) {
        if (subscription1 == subscription2) return true;
        return subscription1 != null && subscription2 != null
                && subscription1.resolutionLevel == subscription2.resolutionLevel
                && MoziConstants.isEqual(subscription1.params, subscription2.params);
    }
}
