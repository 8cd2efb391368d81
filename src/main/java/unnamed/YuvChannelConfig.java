/*
 * Holder of a stream type and resolution for createYuvChannel.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;

public final class YuvChannelConfig {
    public String streamType;
    public VideoResolution resolution;
}
