/*
 * Detects the OS brand once by calling getOsBrand through reflection and caches the answer.
 * reportLaunch then sends a launch statistic only on that OS.
 */
package unnamed;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class HarmonyDetector {

    private static Boolean harmonyCache;

    /**
     * The inner check under the class lock makes the reflection run only while the cache is still
     * null. Any failure, including a missing class or a non-String brand, caches false, so it is
     * not retried.
     */
    public static boolean isHarmonyOs(){
        if (harmonyCache == null) {
            synchronized (HarmonyDetector.class) {
                if (harmonyCache == null) {
                    try {
                        Class<?> clz = Class.forName("com.huawei.system.BuildEx");
                        Object osBrand = clz.getMethod("getOsBrand").invoke(clz);
                        harmonyCache = "harmony".equalsIgnoreCase((String) osBrand);
                    } catch (Throwable ignored) {
                        harmonyCache = false;
                    }
                }
            }
        }
        return harmonyCache;
    }

    public static void reportLaunch() {
        if (!isHarmonyOs()) {
            return;
        }
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.e("harmony", "i am launched");
        }
        // The statistics artifact may be absent; the event is then skipped without any log.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("harmony", "true");
            statistics.customEvent("harmony", "launch", map);
        }
    }
}
