package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamLoader;

import org.webrtc.mozi.EglBase;

import owt.conference.egl.EglPool;

/** The renderer of a single-process client: it shows the frames that the client's frame queue holds for its stream. */
public class FrameQueueRender extends McsRenderImpl {
    final FrameCache frameQueue;

    public FrameQueueRender(Context context, McsClientInterface client, EglBase.Context eglContext, EglPool eglPool, StreamLoader streamLoader, FrameCache frameQueue) {
        super(context, client, eglContext, eglPool, streamLoader, null, client.getOptions().renderPolicy);
        this.frameQueue = frameQueue;
    }

    @Override
    protected McsRender.RenderType getRenderType() {
        return McsRender.RenderType.MCS_FRAME_RENDER;
    }
}
