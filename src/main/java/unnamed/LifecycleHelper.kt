package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.bean.BeanContext
import com.alibaba.android.mozisdk.bean.ConfActivityProvider
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.doraemon.lifecycle.LifecycleMonitor

/**
 * Follows the screens while a conference runs: the conference page that comes to the front is
 * handed to the engine's ConfActivityProvider, and dropped when it is destroyed.
 */
object LifecycleHelper {
    @Volatile
    private var session: IConfSession? = null

    @JvmStatic
    fun start(reason: String) {
        ConfLogger.info("LifecycleHelper", "start $reason")
    }

    private fun provider(): ConfActivityProvider? = BeanContext.getBean(ConfActivityProvider::class.java)

    private fun isConfPage(activity: Activity) = activity.javaClass.name.startsWith("com.alibaba.android.teleconf.")

    class ActivityWatcher(val monitor: LifecycleMonitor, val helper: LifecycleHelper) : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            if (helper.session != null && helper.isConfPage(activity)) {
                helper.provider()?.setConfActivity(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (helper.provider()?.getConfActivity() === activity) {
                helper.provider()?.setConfActivity(null)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    object EngineConfListener : ConfEngine.ConfListener {
        override fun onNewConf(confSession: IConfSession?) {
            session = confSession
        }
    }
}
