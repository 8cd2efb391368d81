/*
 * Returns the top foreground activity that the lifecycle monitor artifact reports, or null when it
 * reports none.
 */
package unnamed

import android.app.Activity
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.LifecycleMonitor

class ForegroundActivity {
    companion object {
        @JvmStatic
        fun getForegroundActivity(): Activity? {
            val activityTracer : LifecycleMonitor = Doraemon.getArtifact(
                "LIFECYCLE"
            ) as LifecycleMonitor
            return activityTracer.foregroundTopActivityCompat
        }
    }
}
