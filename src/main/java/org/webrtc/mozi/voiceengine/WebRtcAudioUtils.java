package org.webrtc.mozi.voiceengine;

import android.os.Build;

import org.webrtc.mozi.Logging;

/** Audio helpers of the media engine. */
public class WebRtcAudioUtils {
    private static volatile int sDefaultSampleRateHz = 48000;

    public static void setDefaultSampleRateHz(int sampleRateHz) {
        sDefaultSampleRateHz = sampleRateHz;
    }

    public static int getDefaultSampleRateHz() {
        return sDefaultSampleRateHz;
    }

    public static boolean runningOnMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    public static void logAudioState(String tag) {
        Logging.d(tag, "audio state: sample rate " + sDefaultSampleRateHz + " Hz, " + getThreadInfo());
    }
}
