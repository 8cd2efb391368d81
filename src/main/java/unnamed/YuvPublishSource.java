/*
 * Publish source that pushes raw YUV frames. The constructor asks the client's capture factory for
 * a YUV capturer sized by the channel config's width, height and fps. createStream wraps that
 * capturer in a local stream. The video config is the screencast part of the last applied publish
 * config.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.mozi.client.McsStreamFactory;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.mozi.client.publish.PublishSource;

import owt.conference.api.IYuvVideoCapturer;
import owt.conference.api.OwtClient;

public final class YuvPublishSource implements PublishSource {
    private OwtClient client;
    private McsStreamFactory streamFactory;
    private YuvChannelConfig config;
    private PublishConfig publishConfig;
    /**
     * Package-visible so YuvPublisher can push frames into it directly.
     */
    IYuvVideoCapturer yuvCapturer;

    public YuvPublishSource(OwtClient owtClient, McsStreamFactory mcsStreamFactory, YuvChannelConfig yuvChannelConfig) {
        this.client = owtClient;
        this.streamFactory = mcsStreamFactory;
        this.config = yuvChannelConfig;
        OwtClient owtClient2 = this.client;
        // A null client leaves yuvCapturer null; YuvPublisher checks for that before delivering
        // frames.
        if (owtClient2 != null) {
            this.yuvCapturer = owtClient2.getVideoCaptureFactory().createYuvVideoCapture(this.config.resolution.width, this.config.resolution.height, this.config.resolution.fps);
        }
    }

    @Override
    public final String getStreamType() {
        return this.config.streamType;
    }

    @Override
    public final MoziLocalStream createStream() {
        return this.streamFactory.createLocalStream(this.yuvCapturer.getYuvVideoCapturer(), null);
    }

    @Override
    public final VideoConfig getVideoConfig() {
        if (this.publishConfig == null) {
            // Null until applyPublishConfig has been called.
            return null;
        }
        return this.publishConfig.screencast;
    }

    @Override
    public final void applyPublishConfig(PublishConfig publishConfig2) {
        this.publishConfig = publishConfig2;
    }
}
