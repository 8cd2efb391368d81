package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Statistics of RPC flows: each flow gets an id ("<module>#<point>#<n>"), is begun, may time
 * sub-stages, and is committed once as a success or a failure, which is then written to the log.
 */
public class RpcStatistics {
    private static final RpcStatistics INSTANCE = new RpcStatistics();
    private final AtomicLong next = new AtomicLong();
    private final Map<String, Long> started = new ConcurrentHashMap<String, Long>();

    public static RpcStatistics getInstance() {
        return INSTANCE;
    }

    public String genStatisticId(String module) {
        return genStatisticId(module, "");
    }

    public String genStatisticId(String module, String point) {
        return module + "#" + point + "#" + next.incrementAndGet();
    }

    public void begin(String id) {
        if (!TextUtils.isEmpty(id)) {
            started.put(id, System.currentTimeMillis());
        }
    }

    public void beginSub(String id, String sub) {
        begin(id + "/" + sub);
    }

    public void endSub(String id, String sub) {
        endSub(id, sub, null);
    }

    public void endSub(String id, String sub, String code) {
        commit(id + "/" + sub, code == null ? "success" : "failed " + code);
    }

    public void commitSuccess(String id) {
        commit(id, "success");
    }

    public void commitFailed(String id, String code) {
        commit(id, "failed " + code);
    }

    public void commitFailed(String id, String code, String detail) {
        commit(id, "failed " + code + " " + detail);
    }

    public void commitUserFailed(String id, String code) {
        commit(id, "user failed " + code);
    }

    private void commit(String id, String outcome) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Long start = started.remove(id);
        long cost = start == null ? -1 : System.currentTimeMillis() - start;
        AppLogger.log("rpc_statistics", "RpcStatistics", id + " " + outcome + " in " + cost + " ms");
    }
}
