package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Asks whether the org of corpId keeps a wiki that may regulate its groups' messages. */
public class BaikeQueryRunnable implements Runnable {
    private final String corpId;
    private final ApiEventListener listener;

    public BaikeQueryRunnable(String corpId, ApiEventListener listener) {
        this.corpId = corpId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The program has no org wiki service, so no org keeps one.
        AppLogger.log("im", "BaikeQueryRunnable", StringUtils2.concat("no wiki for corp ", corpId));
        AuthLevelDrawables.deliverBaikeEnabled(false, listener);
    }
}
