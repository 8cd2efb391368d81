package unnamed;

import android.os.Looper;

import com.alibaba.android.mcslive.IFeatureProvider;

/**
 * What the live engine asks of the program: its live switches and strings (the "live" config module), the person
 * signed in, the anchor of the live played, and where its events and traces go.
 */
public final class LiveFeatureProvider implements IFeatureProvider {
    @Override
    public boolean isGaeGrayFeatureOpen(String key, boolean deflate) {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("live", key, deflate, true);
    }

    @Override
    public String getGaeLemonString(String key, String deflate) {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getString("live", key, deflate, true);
    }

    @Override
    public String getCurrentUid() {
        return String.valueOf(AccountManager2.getInstance().getUid());
    }

    /** The remote views lie where the engine puts them: no offset. */
    @Override
    public RemoteViewArea getRemoteViewArea() {
        return null;
    }

    @Override
    public void commitEventState(String eventName, String result) {
        LiveEventStateStatistician.commitEventState2(eventName, result);
    }

    @Override
    public void methodNeverReach(String methodName) {
        LogHelper.logLive("LiveEngine method never reach: ", methodName);
    }

    @Override
    public void trace(Object... obj) {
        LogHelper.logLive(obj);
    }

    @Override
    public String getAnchorId() {
        return String.valueOf(PlayerManager.SingletonHolder.getInstance().getData().getAnchorId());
    }

    @Override
    public void checkMainThread(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogHelper.logLive("LiveEngine off the main thread: ", methodName);
        }
    }

    /** No switch names this strategy: the engine keeps its plain beautify strategy. */
    @Override
    public boolean useBeautifyStrategyPreferV2P1() {
        return false;
    }
}
