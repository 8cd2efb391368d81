/*
 * Base for conference modules, which override the empty hooks to react to an attached client,
 * added remote streams, messages, stats, activation changes and release. start and stop only set
 * flags that nothing here clears, and setEnabled only stores its value without calling
 * onActiveChanged. release is the one method here that runs a hook. The client from setClient
 * backs getSessionConfig and getClient2, so setClient must come first.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import owt.base.OwtSessionConfig;

/**
 * 会议模块。
 */
public abstract class ConfModule {
    private McsClientInterface client;

    public volatile boolean started;
    public volatile boolean stopped;

    /**
     * 模块是否生效
     */
    public volatile boolean enabled = true;

    public void setClient(McsClientInterface clientInterface) {
        this.client = clientInterface;
    }

    /**
     * 会议模块启动
     */
    public void start() {
        this.started = true;
    }

    /**
     * 会议模块停止
     */
    public void stop() {
        this.stopped = true;
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    /**
     * 获取当前的 {@link OwtSessionConfig}
     */
    public final OwtSessionConfig getSessionConfig() {
        // Reads through the client on every call, so it reflects the client's current config;
        // before setClient this dereferences null.
        return this.client.getClient().getOwtSessionConfig();
    }

    public void onClientAttached(McsClientInterface clientInterface){
    }

    public void onRemoteStreamAdded(MoziRemoteStream moziRemoteStream) {
    }

    public void onMessage(JSONObject jSONObject) {
    }

    public void onStats(Map<String, String> data, Map<String, Double> stats) {
    }

    /**
     * 模块生命周期的结束回调
     */
    public void onRelease(){}

    /**
     * 模块当前的状态变化
     * enabled / disabled
     */
    public void onActiveChanged(boolean activeState) {
    }

    /**
     * 获取到 {@link #client}
     */
    public final McsClientInterface getClient2() {
        return client;
    }

    /**
     * Ends the module's life: its {@link #onRelease()} runs.
     */
    public void release() {
        onRelease();
    }
}
