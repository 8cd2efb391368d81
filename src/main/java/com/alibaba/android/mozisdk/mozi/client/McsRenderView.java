/*
 * Deprecated FrameLayout that shows one RenderProxy renderer. Each constructor creates the proxy,
 * bindClient attaches a renderer for the client and adds its view, and the stream provider and
 * selector calls are forwarded to the proxy. Window attach and detach switch the proxy's active
 * state on and off.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamSelector;

import unnamed.RenderProxy;

@Deprecated
public class McsRenderView extends FrameLayout{

    private RenderProxy renderManager;

    public McsRenderView(Context context) {
        super(context);
        initRenderManager();
    }

    public McsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderManager();
    }

    public McsRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderManager();
    }

    private void initRenderManager() {
        renderManager = new RenderProxy();
    }

    /**
     * 绑定client对象,必须实现调用。
     */
    public final void bindClient(McsClientInterface client) {
        renderManager.attachRenderer(getContext(), client,false);
        // The proxy may have no renderer after attachRenderer; then no child view is added and
        // getRender returns null.
        if (renderManager.renderer != null) {
            addView(renderManager.renderer.getView());
        }
    }

    /**
     * 设置渲染流的数据源
     */
    public void setStreamProvider(StreamProvider streamProvider) {
        renderManager.setStreamProvider(streamProvider);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The superclass call runs first and the proxy is activated after it; detach deactivates
        // in the same order.
        setRenderActivated(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setRenderActivated(false);
    }

    /**
     * 控制渲染器打开，被渲染的流，和被选中流
     *          必须由{@link #bindClient(McsClientInterface)}和{@link #setStreamProvider(StreamProvider)}方法先配置完成。
     * 内部实现可以简单处理为activate == true 渲染器被打开
     */
    public void setRenderActivated(boolean activate) {
        renderManager.setActive(activate);
    }

    /**
     *设置流选择器
     */
    public void setStreamSelector(StreamSelector selector) {
        renderManager.setStreamSelector(selector);
    }

    public RtcRender getRender() {
        // Null until bindClient has attached a renderer.
        return renderManager.renderer;
    }
}
