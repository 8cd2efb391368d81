/*
 * Binds one renderer to a stream provider. While active it observes the provider, and on each
 * stream add or remove or selector change it re-runs the selector over the provider's list. It
 * then hands the chosen stream and its video spec to the renderer. attach or attachRenderer must
 * run first to create the renderer; until then the setters only store values. With the
 * multi-process refactor flag on, setActive, setStreamSelector and setVideoSpecsSelector ignore
 * calls that change nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamSelector;
import com.alibaba.android.mozisdk.mozi.client.stream.VideoSpecsSelector;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;

import owt.base.OwtClientConfig;

public final class RenderProxy implements StreamProvider.StreamObserver<RtcStream> {
    private boolean active;
    private boolean multiProcessRefactor;
    public RtcRender renderer;
    private VideoSpecsSelector specsSelector;
    private StreamProvider streamProvider;

    /**
     * Defaults to preferring a screen-cast stream, so the renderer shows screen sharing when a
     * stream of that type is present.
     */
    private StreamSelector streamSelector = new ScreenCastStreamSelector();

    public final void attach(Context context, McsClientInterface mcsClientInterface) {
        attachRenderer(context, mcsClientInterface, false);
    }

    public final void attachRenderer(Context context, McsClientInterface mcsClientInterface, boolean mediaStream) {
        if (mcsClientInterface != null) {
            // True picks createRenderer, which still returns the multi-process renderer for a
            // multi-process client; false always builds the multi-process one. A null client
            // leaves the renderer and flag unchanged.
            this.renderer = mediaStream ? RenderFactory.createRenderer(context, mcsClientInterface) : RenderFactory.createMultiProcessRenderer(context, mcsClientInterface);
            this.multiProcessRefactor = OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE);
        }
    }

    public final RtcRender getRenderer() {
        return this.renderer;
    }

    public final void setStreamProvider(StreamProvider streamProvider2) {
        // A null or identical provider is ignored. The old provider loses this observer before the
        // switch. The new one gains it, and the renderer is refreshed at once, only while active.
        if (streamProvider2 != null && this.streamProvider != streamProvider2) {
            if (this.streamProvider != null) {
                this.streamProvider.removeObserver(this);
            }
            this.streamProvider = streamProvider2;
            if (this.active) {
                this.streamProvider.addObserver(this);
                updateRenderer();
            }
        }
    }

    public final void setActive(boolean z) {
        // Without the refactor flag, a repeated activation activates the renderer and adds the
        // observer again.
        if (this.multiProcessRefactor && this.active == z) {
            return;
        }

        // active is stored even with no renderer, so a later setStreamProvider still honours it.
        this.active = z;
        if (this.renderer == null) {
            return;
        }

        if (z) {
            this.renderer.activate();
            if (this.streamProvider != null) {
                this.streamProvider.addObserver(this);
            }
            updateRenderer();
            return;
        }

        this.renderer.inactivate();
        if (this.streamProvider != null) {
            this.streamProvider.removeObserver(this);
        }
    }

    public final void setStreamSelector(StreamSelector streamSelector2) {
        if (this.multiProcessRefactor && this.streamSelector == streamSelector2) {
            return;
        }
        // A null selector is ignored and the current one is kept.
        if (streamSelector2 != null) {
            this.streamSelector = streamSelector2;
            updateRenderer();
        }
    }

    public final void setVideoSpecsSelector(VideoSpecsSelector videoSpecsSelector) {
        if (!this.multiProcessRefactor || this.specsSelector != videoSpecsSelector) {
            // Null is accepted and makes updateRenderer pass a null spec.
            this.specsSelector = videoSpecsSelector;
            updateRenderer();
        }
    }

    private void updateRenderer() {
        // Does nothing until selector, provider and renderer all exist; the spec selector is asked
        // about the chosen stream, which may be null.
        if (this.streamSelector != null && this.streamProvider != null && this.renderer != null) {
            List streamList = this.streamProvider.getStreamList();
            RtcStream stream = this.streamSelector.select(streamList);
            this.renderer.setStream(stream, this.specsSelector == null ? null : this.specsSelector.selectVideoSpec(stream));
        }
    }

    @Override
    public final void onStreamAdd(RtcStream rtcStream) {
        DDLog.d("McsRenderProxy", "onStreamAdd: " + StreamLogUtils.idOf(rtcStream) + "-" + StreamLogUtils.detailOf(rtcStream));
        // Any change re-selects from the whole list rather than using only the added or removed
        // stream.
        updateRenderer();
    }

    @Override
    public final void onStreamRemove(RtcStream rtcStream) {
        DDLog.d("McsRenderProxy", "onStreamRemove: " + StreamLogUtils.idOf(rtcStream) + "-" + StreamLogUtils.detailOf(rtcStream));
        updateRenderer();
    }
}
