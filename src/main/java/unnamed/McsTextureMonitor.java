/*
 * Counts how often surface textures are created, released and disposed for each user id, and logs
 * the running total on every callback. Each kind of event has its own map. Null or empty ids are
 * ignored.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.SurfaceTextureHelper;

public final class McsTextureMonitor implements SurfaceTextureHelper.Monitor {
    /**
     * The create counter's read-modify-write runs under this map's monitor, so concurrent onCreate
     * calls for one uid each see the previous increment.
     */
    private Map<String, Integer> createCounts = new ConcurrentHashMap<>();
    private Map<String, Integer> releaseCounts = new ConcurrentHashMap<>();
    private Map<String, Integer> disposeCounts = new ConcurrentHashMap<>();

    @Override
    public void onCreate(String uid) {
        if (StringUtils3.isEmpty(uid)) {
            return;
        }

        Integer i;
        synchronized (this.createCounts) {
            i = this.createCounts.get(uid);
            if (i == null) {
                i = 1;
            } else {
                i++;
            }

            this.createCounts.put(uid, i);
        }
        DDLog.d("McsTextureMonitor", StringUtils3.concat("surface create count ", String.valueOf(i), uid));
    }

    @Override
    public void onRelease(String uid) {
        if (StringUtils3.isEmpty(uid)) {
            return;
        }

        // The first event for a uid stores 1, and each later one stores the previous value plus
        // one; for example, a third release logs 3.
        Integer i = this.releaseCounts.get(uid);
        if (i == null) {
            i = 1;
        } else {
            i++;
        }

        this.releaseCounts.put(uid, i);
        DDLog.d("McsTextureMonitor", StringUtils3.concat("surface release count ", String.valueOf(i), uid));
    }

    @Override
    public void onDispose(String uid) {
        if (StringUtils3.isEmpty(uid)) {
            return;
        }

        Integer i = this.disposeCounts.get(uid);
        if (i == null) {
            i = 1;
        } else {
            i++;
        }

        this.disposeCounts.put(uid, i);
        DDLog.d("McsTextureMonitor", StringUtils3.concat("surface dispose count ", String.valueOf(i), uid));
    }
}
