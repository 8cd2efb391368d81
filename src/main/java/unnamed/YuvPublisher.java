/*
 * Publish channel whose source is a YuvPublishSource built from the client. deliverYuv hands each
 * frame buffer with its width and height to that source's capturer, dropping the frame when no
 * capturer exists. stopPublishing stops the channel.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;

public final class YuvPublisher extends PublishChannel {
    private Runnable pendingTask;
    private YuvPublishSource yuvSource;

    public YuvPublisher(McsClientInterface mcsClientInterface, YuvChannelConfig yuvChannelConfig) {
        super(mcsClientInterface.getClient(), mcsClientInterface.getOptions(), new YuvPublishSource(mcsClientInterface.getClient(), mcsClientInterface.getStreamFactory(), yuvChannelConfig));
        this.yuvSource = (YuvPublishSource) getSource();
        this.pendingTask = null;
    }

    public final void deliverYuv(byte[] buffer, int width, int height) {
        if (this.yuvSource.yuvCapturer != null) {
            this.yuvSource.yuvCapturer.deliverYUV(buffer, width, height);
        }
    }

    public final void stopPublishing() {
        stop();
    }
}
