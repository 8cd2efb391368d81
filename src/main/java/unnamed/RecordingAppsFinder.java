package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/** The recordings running on the device now (API 24 and up): each one's audio session and source. */
public final class RecordingAppsFinder {
    private RecordingAppsFinder() {
    }

    public static final class RecordingApp {
        public final int sessionId;
        public final int source;

        RecordingApp(int sessionId, int source) {
            this.sessionId = sessionId;
            this.source = source;
        }

        @Override
        public String toString() {
            return sessionId + ":" + source;
        }
    }

    public static List<RecordingApp> findRecordingApps(Context context) {
        List<RecordingApp> apps = new ArrayList<>();
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return apps;
        }
        List<AudioRecordingConfiguration> configurations = audioManager.getActiveRecordingConfigurations();
        if (configurations != null) {
            for (AudioRecordingConfiguration configuration : configurations) {
                apps.add(new RecordingApp(configuration.getClientAudioSessionId(), configuration.getClientAudioSource()));
            }
        }
        return apps;
    }
}
