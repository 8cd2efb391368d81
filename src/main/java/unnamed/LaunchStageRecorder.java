package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import android.os.SystemClock;

/**
 * Records named stages of the launch that are not tasks (e.g. the login being ready on the
 * launcher screen) into its own trace, with the time since the recorder was created.
 */
public final class LaunchStageRecorder {
    public static final String STAGE_LOGIN_READY = "login_ready";
    private static final LaunchStageRecorder INSTANCE = new LaunchStageRecorder();

    public final LaunchTrace record = new LaunchTrace("LaunchStage");
    private final long createTime = SystemClock.elapsedRealtime();

    public static LaunchStageRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String stage) {
        LaunchTrace.TaskRecord taskRecord = new LaunchTrace.TaskRecord();
        taskRecord.taskName = stage;
        taskRecord.beginTime = SystemClock.elapsedRealtime();
        taskRecord.costTime = taskRecord.beginTime - createTime;
        taskRecord.threadName = Thread.currentThread().getName();
        record.getRecords().add(taskRecord);
        synchronized (this) {
            stages.put(stage, System.currentTimeMillis());
        }
    }

    private final Map<String, Long> stages = new LinkedHashMap<>();

    public synchronized Map<String, Long> getStages() {
        return new LinkedHashMap<>(stages);
    }
}
