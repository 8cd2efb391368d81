/*
 * Records an illegal-host event. It increments a homeTab counter immediately, captures the current
 * stack trace into an error report under the launch_home category, and posts the report to the
 * main handler after two seconds. The report is sent through MainModuleInterface together with a
 * value decrypted from a stored string and the number 100.
 */
package unnamed;

import android.util.Log;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.HashMap;
import java.util.Map;

//统计非法宿主
public final class HostIllegalReporter {

    public static void reportHostIllegal() {
        TrackerManager.getTracker().commitCountEvent("homeTab", "hostIllegal", 1.0D);
        Map<String, String> map = new HashMap();
        // The Throwable is created only to capture the caller's stack and is never thrown.
        map.put("stack", Log.getStackTraceString(new Throwable()));
        ErrorReport errorReport = new ErrorReport("home_tab", 2021080620);
        errorReport.extras = map;
        errorReport.category = ErrorReport.Category.of("launch_home");
        MainHandler6.getHandler().postDelayed(new Runnable() {
            public void run() {
                String key1 = "RmXd3mYZFdp4XF6DS8TjNJadA68uUsQ4eAV48QDeR5qWq2F3zVUx+4b/QD1hAbrwjIjhaw5s0Rx2\nM6M0ocYheJeu/se3yhRZBolMlVQud1SQUKwRQlxUO5z/fRyKm2sXSU5s0s8sm9lgvWKJXuQR8Lzy\nrPTUr11O2qrwXha4UJjb61Sb5Myd4vSisFMKpjS8\n";
                MainModuleInterface.getInstance().reportError(errorReport, SafeUtils.decrypt(key1), 100);
            }
        }, 2000L);
    }

}
