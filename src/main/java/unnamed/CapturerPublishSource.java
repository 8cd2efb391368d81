/*
 * Adapts a capturer into a publish source by passing each call to it. The stream type is the
 * capturer's name, and createStream prepares capture before it reads the local stream.
 * getVideoConfig builds its config from the publish config last passed to applyPublishConfig,
 * which is null until that first call.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.mozi.client.publish.PublishSource;

final class CapturerPublishSource implements PublishSource {
    private MoziCapturer capturer;
    private PublishConfig publishConfig;

    public CapturerPublishSource(MoziCapturer moziCapturer) {
        this.capturer = moziCapturer;
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.publish.PublishSource
    public final String getStreamType() {
        return this.capturer.getCapturerName();
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.publish.PublishSource
    public final MoziLocalStream createStream() {
        this.capturer.prepareCapture();
        return this.capturer.getMoziLocalStream();
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.publish.PublishSource
    public final VideoConfig getVideoConfig() {
        return this.capturer.toVideoConfig(this.publishConfig);
    }

    @Override // com.alibaba.android.mozisdk.mozi.client.publish.PublishSource
    public final void applyPublishConfig(PublishConfig publishConfig2) {
        // The config is stored before it is forwarded, so that later getVideoConfig calls pass the
        // same object to toVideoConfig.
        this.publishConfig = publishConfig2;
        this.capturer.applyPublishConfig(publishConfig2);
    }
}
