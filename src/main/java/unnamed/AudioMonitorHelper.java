package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts, for the camera publishes that hold a reference, how the published audio's samples came
 * out (silent, failed). The first reference resets the counts and has the check run 10 s later.
 */
public final class AudioMonitorHelper {

    public static final class Holder {
        public static final AudioMonitorHelper instance = new AudioMonitorHelper();
    }

    /** The audio's sample counts since the first reference. */
    public static final class Stats {
        public volatile int sampleCount;
        public volatile int silentCount;
        public volatile int errorCount;
    }

    /** One camera publish watching the audio. */
    public final class Reference {
    }

    public final List<Reference> references = new CopyOnWriteArrayList<>();

    public final Stats stats = new Stats();

    /** Tells how the audio came out while references are held. */
    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (references.isEmpty()) {
                return;
            }
            DDLog.d("MoziMMAudioMonitorHelper", "check, samples: " + stats.sampleCount + ", silent: " + stats.silentCount
                    + ", errors: " + stats.errorCount + ", ref count: " + references.size());
        }
    };
}
