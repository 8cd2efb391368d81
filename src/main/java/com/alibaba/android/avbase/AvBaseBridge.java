package com.alibaba.android.avbase;

import java.util.HashMap;
import java.util.Map;

import unnamed.TrackerManager;

/**
 * The audio/video base's link to the program's statistics.
 */
public class AvBaseBridge {
    /** Where the audio/video base reports the state of its scenes; the live part sets it. */
    public static IEventStatisticianProvider eventStatistician;

    /** Reports the state of a scene (a scene name and "1" or "0"). */
    public interface IEventStatisticianProvider {
        void commitEventState(String scene, String state);
    }

    /** An event of the audio/video base, with its value. */
    public static void trackEvent(String event, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        TrackerManager.getStatistics().customEvent("avbase", event, params);
    }
}
