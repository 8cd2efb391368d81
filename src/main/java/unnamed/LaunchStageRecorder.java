package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * When each stage of the launch was reached.
 */
public class LaunchStageRecorder {
    public static final String STAGE_LOGIN_READY = "login_ready";
    private static final LaunchStageRecorder INSTANCE = new LaunchStageRecorder();

    private final Map<String, Long> stages = new LinkedHashMap<>();

    public static LaunchStageRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String stage) {
        stages.put(stage, System.currentTimeMillis());
    }

    public synchronized Map<String, Long> getStages() {
        return new LinkedHashMap<>(stages);
    }
}
