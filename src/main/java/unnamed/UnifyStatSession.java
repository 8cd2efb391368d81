/*
 * Tracks one UnifyStatRecord per caller-chosen key under a single flow name and version, so
 * several flows can run independently. start creates, starts and stores a record, beginStage and
 * endStage forward to it, and finish or fail closes it and removes it from the map. Calls for a
 * key that was never started or is already closed do nothing. The concurrent map lets different
 * threads work on different keys.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UnifyStatSession {
    /**
     * Assigned from outside after construction; it must be set before start for the first stage to
     * be entered automatically.
     */
    String[] stages;
    private Map<String, UnifyStatRecord> records = new ConcurrentHashMap();
    private String flowName;
    private String version;
    private FullFlowUnifyStatistics statistics;

    public UnifyStatSession(FullFlowUnifyStatistics fullFlowUnifyStatistics, String flowName, String version) {
        this.flowName = flowName;
        this.version = version;
        this.statistics = fullFlowUnifyStatistics;
    }

    // Creates a record for the key, starts it and enters the first configured stage.
    public final void start(String key) {
        UnifyStatRecord record = new UnifyStatRecord(this.statistics, this.flowName, this.version);
        record.stages = this.stages;
        record.start();
        String[] stages = this.stages;
        if (stages != null && stages.length > 0) {
            record.beginStage(stages[0]);
        }
        // Replaces any record already stored under the same key without finishing or failing it.
        this.records.put(key, record);
    }

    public final void finish(String key) {
        UnifyStatRecord record = getRecord(key);
        if (record != null) {
            record.finish();
            // Removing after finish makes a second finish for the same key a no-op.
            this.records.remove(key);
        }
    }

    private UnifyStatRecord getRecord(String key) {
        return this.records.get(key);
    }

    public final void endStage(String key, String stage) {
        UnifyStatRecord record = getRecord(key);
        if (record != null) {
            record.endStage(stage);
        }
    }

    private void failWithCode(String key, String errorCode) {
        // An empty or null key returns early only here; the other methods pass the key straight to
        // the ConcurrentHashMap, which throws NullPointerException on a null key.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        UnifyStatRecord record = getRecord(key);
        if (record != null) {
            record.fail(errorCode);
            this.records.remove(key);
        }
    }

    public final void beginStage(String key, String stage) {
        UnifyStatRecord record = getRecord(key);
        if (record != null) {
            record.beginStage(stage);
        }
    }

    public final void fail(String key, int errorCode) {
        // The int code is stored as its decimal string, so -1 is recorded as "-1".
        failWithCode(key, String.valueOf(errorCode));
    }
}
