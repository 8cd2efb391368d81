/*
 * Builds the renderer for a client. createRenderer picks McsRenderImpl when the client reports
 * multi-process mode, and otherwise a FrameQueueRender fed from the client's frame queue. Both get
 * a RemoteStreamLoader, the client's EGL context and pool, the stream load strategy switch and the
 * performance monitor listener. The multi-process path also copies render size, viewport and EGL
 * lifecycle settings from the client config. It adds a second listener that keeps per-stream frame
 * counts in each stream's sinkHolder.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.ClientSwitchKey;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.monitor.MoziVideoPerformanceMonitor;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

import owt.base.OwtSessionConfig;
import owt.base.utils.FeatureUtil;
import owt.conference.api.VideoFrameType;

public final class RenderFactory {
    /**
     * Called directly as well as from createRenderer, so it builds the multi-process renderer
     * whatever mode the client is in.
     */
    public static RtcRender createMultiProcessRenderer(Context context, McsClientInterface mcsClientInterface) {
        McsRenderImpl mcsRenderImpl = new McsRenderImpl(context, mcsClientInterface, mcsClientInterface.getEglContext(), mcsClientInterface.getEglPool(), new RemoteStreamLoader(mcsClientInterface), mcsClientInterface.getClient().getVideoRenderFactory(), mcsClientInterface.getOptions().renderPolicy);
        mcsRenderImpl.fixRenderSize = mcsClientInterface.getConfig().getProperty(OwtSessionConfig.GrayKey.FIX_RENDER_DEFAULT_SIZE);
        mcsRenderImpl.strategyEnabled = mcsClientInterface.getSwitchProvider().getProperty(ClientSwitchKey.ENABLE_STREAM_LOAD_STRATEGY);
        mcsRenderImpl.ready = FeatureUtil.useRenderViewportMode(mcsClientInterface.getConfig());
        mcsRenderImpl.renderFlag = mcsClientInterface.getConfig().getProperty(OwtSessionConfig.GrayKey.OPT_EGL_RENDER_LIFECYCLE);
        // The monitor component is cast to the listener type; a non-null component that does not
        // implement it throws ClassCastException here.
        mcsRenderImpl.addVideoMonitorListener((McsRender.VideoMonitorListener) mcsClientInterface.getComponentManager().getComponent(MoziVideoPerformanceMonitor.class));
        // Start and stop both reset the stream's frame count to zero, so a count covers one
        // monitoring span. The render type name is set on start and cleared on stop, and null
        // streams are ignored.
        mcsRenderImpl.addVideoMonitorListener(new McsRender.VideoMonitorListener() {
            @Override
            public final void startMonitoring(McsStream mcsStream, McsRender.RenderType renderType) {
                if (mcsStream != null) {
                    SinkHolder renderStats = mcsStream.sinkHolder;
                    renderStats.frameCount.set(0);
                    renderStats.renderTypeName = renderType.name();
                }
            }

            @Override
            public final void stopMonitoring(McsStream mcsStream, McsRender.RenderType renderType) {
                if (mcsStream != null) {
                    SinkHolder renderStats = mcsStream.sinkHolder;
                    renderStats.frameCount.set(0);
                    renderStats.renderTypeName = null;
                }
            }

            @Override
            public final void onNewFrame(McsStream mcsStream, McsRender.RenderType renderType, VideoFrameType videoFrameType) {
                if (mcsStream != null) {
                    // Counts every incoming frame rather than rendered ones; onNewFrameRendered
                    // and onFrameSizeChange do nothing.
                    mcsStream.sinkHolder.frameCount.incrementAndGet();
                }
            }

            @Override
            public final void onNewFrameRendered(McsStream mcsStream, McsRender.RenderType renderType, VideoFrameType videoFrameType) {
            }

            @Override
            public final void onFrameSizeChange(McsStream mcsStream, McsRender.RenderType renderType, int width, int height) {
            }
        });
        return mcsRenderImpl;
    }

    public static RtcRender createRenderer(Context context, McsClientInterface mcsClientInterface) {
        if (mcsClientInterface.getClient().isMultiProcess()) {
            return createMultiProcessRenderer(context, mcsClientInterface);
        }
        // Only the load strategy switch is set here; the render size, viewport and lifecycle
        // fields belong to the multi-process renderer.
        FrameQueueRender frameQueueRender = new FrameQueueRender(context, mcsClientInterface, mcsClientInterface.getEglContext(), mcsClientInterface.getEglPool(), new RemoteStreamLoader(mcsClientInterface), mcsClientInterface.getFrameQueue());
        frameQueueRender.strategyEnabled = mcsClientInterface.getSwitchProvider().getProperty(ClientSwitchKey.ENABLE_STREAM_LOAD_STRATEGY);
        frameQueueRender.addVideoMonitorListener((McsRender.VideoMonitorListener) mcsClientInterface.getComponentManager().getComponent(MoziVideoPerformanceMonitor.class));
        return frameQueueRender;
    }
}
