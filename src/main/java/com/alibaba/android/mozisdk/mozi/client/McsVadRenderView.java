/*
 * Shows the streams reported by the client's MoziVoiceActiveDetector. bindClient looks the
 * detector up as a component, attaches a renderer, and gives it a selector built from the
 * SubscribeOption. It also points the renderer at an internal stream provider. While activated,
 * the view is registered as the detector's listener, and each reported stream is added to that
 * provider through MainHandler5. Unlike McsRenderView, window attach does not toggle activation;
 * callers call setRenderActivated themselves.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.stream.VideoSpecsSelector;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.BaseStreamProvider;
import unnamed.MainHandler5;
import unnamed.RenderProxy;
import unnamed.VideoSubscription;

/**
 * mcs VAD 渲染器的view
 */
public class McsVadRenderView extends FrameLayout implements MoziVoiceActiveDetector.OnActiveStreamEventListener {

    /**
     * Filled only by onActiveStreamAvailable, and used as the renderer's stream provider.
     */
    private final BaseStreamProvider<MoziRemoteStream> activeStreams = new BaseStreamProvider<>();
    private RenderProxy renderManager;
    private MoziVoiceActiveDetector voiceDetector;

    public McsVadRenderView(Context context) {
        super(context);
        initRenderManager();
    }

    public McsVadRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderManager();
    }

    public McsVadRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderManager();
    }

    private void initRenderManager() {
        renderManager = new RenderProxy();
    }

    /**
     * 绑定client对象,必须实现调用。
     */
    public final void bindClient(McsClientInterface client, final SubscribeOption option) {
        // If the client has no such component the field is null, and setRenderActivated then does
        // nothing.
        voiceDetector = (MoziVoiceActiveDetector) client.getComponentManager().getComponent(MoziVoiceActiveDetector.class);
        renderManager.attachRenderer(getContext(), client, false);
        renderManager.setVideoSpecsSelector(new VideoSpecsSelector() {
            @Override
            public VideoSubscription selectVideoSpec(RtcStream stream) {
                VideoSubscription subscription = new VideoSubscription();
                subscription.params = option.params;
                subscription.resolutionLevel = option.resolutionLevel;
                return subscription;
            }
        });
        renderManager.setStreamProvider(activeStreams);
        if (renderManager.renderer != null) {
            // The renderer view is wrapped and centred rather than filling the frame.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            addView(renderManager.renderer.getView(), params);
        }
    }

    /**
     * 控制渲染器打开，被渲染的流，和被选中流
     * 必须由{@link #bindClient(McsClientInterface, SubscribeOption)}方法先配置完成。
     * 内部实现可以简单处理为activate == true 渲染器被打开
     */
    public void setRenderActivated(boolean activate) {
        // Without a detector, neither the listener registration nor the renderer's active state
        // changes, so calling this before bindClient has no effect.
        if (voiceDetector != null) {
            DDLog.d("McsVadRenderView", "setRenderActivated: " + activate + "");
            if (activate) {
                voiceDetector.addActiveStreamListener(this);
            } else {
                voiceDetector.removeActiveStreamListener(this);
            }
            renderManager.setActive(activate);
        }
    }

    public RtcRender getRender() {
        return renderManager.renderer;
    }

    @Override
    public void onActiveStreamAvailable(final MoziRemoteStream stream) {
        // Posted through MainHandler5, so the provider is changed on that handler's thread rather
        // than the detector's calling thread.
        MainHandler5.post(new Runnable() {
            @Override
            public void run() {
                activeStreams.addStream(stream);
                DDLog.d("McsVadRenderView", "McsVadRenderView, onActiveStreamAvailable");
            }
        });
    }

    @Override
    public void onActiveStreamIdChange(String activeStreamId) {

    }
}
