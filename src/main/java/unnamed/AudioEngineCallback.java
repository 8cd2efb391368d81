package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.IEngineCallback;

/**
 * The engine the server gives a voice call to the user: it runs on the meeting engine (index 0, the engine the
 * conferences it makes run on) when the switch allows the meeting engine's voice calls; a failed query leaves it
 * to the switch.
 */
public final class AudioEngineCallback implements DDCallback<IntHolder> {
    private static final int MEETING_ENGINE = 0;
    private final IEngineCallback callback;
    private final boolean audioTalkEnabled;

    public AudioEngineCallback(IEngineCallback callback, boolean audioTalkEnabled) {
        this.callback = callback;
        this.audioTalkEnabled = audioTalkEnabled;
    }

    @Override
    public void onSuccess(IntHolder data) {
        callback.onEngineCheck(audioTalkEnabled && data != null && data.value == MEETING_ENGINE);
    }

    @Override
    public void onFail(ErrorInfo errorInfo) {
        AppLogger.log("mozi_conf", "TeleConfEngineChecker", "engine query failed: " + ErrorInfo.describe(errorInfo));
        callback.onEngineCheck(audioTalkEnabled);
    }
}
