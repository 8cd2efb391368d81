package unnamed;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;

/**
 * Loads the video player's native libraries (DynamicSoLoader's list) and then tells its callback.
 */
public class DynamicSoLoadTask implements Runnable {
    private final DynamicSoManager.OnDynamicSoLoadCallback callback;

    public DynamicSoLoadTask(DynamicSoManager.OnDynamicSoLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DynamicSoLoader.loadSo(null, callback);
    }
}
