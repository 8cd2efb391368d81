/*
 * Runs the three lifecycle phases for each bundle in list order and times every call. The results
 * go into that bundle's BundleMonitor record. Each callback receives the context from
 * BundleManager.getBundle, so the manager's application must already be set. After
 * onApplicationCreate has handled the last bundle, the monitor is marked complete.
 */
package unnamed

import android.os.SystemClock
import com.alibaba.android.dingtalk.bundle.BundleApplication
import com.alibaba.android.dingtalk.bundle.IBundleApplicationExecutor

class BundleLifecycleExecutor : IBundleApplicationExecutor {
    override fun onAttachBaseContext(bundles: MutableList<out BundleApplication>?) {
        if (bundles == null) {
            return
        }
        for (bundle in bundles) {
            val monitoringItem = BundleMonitor.instance.getRecord(bundle.bundleName)
            // elapsedRealtime is monotonic, so wall-clock changes do not skew the cost; for
            // example, a start of 1000 and an end of 1035 record 35 ms.
            val start = SystemClock.elapsedRealtime()
            log("run onAttachBaseContext:${bundle.bundleName}")
            // getBundle creates and caches a context when none exists yet, and it throws if no
            // application is set.
            BundleApplication.callAttachBaseContext(BundleManager.instance.getBundle(bundle.bundleName))
            monitoringItem.attachCost = SystemClock.elapsedRealtime() - start
        }
    }

    override fun onPreApplicationCreate(bundles: MutableList<out BundleApplication>?) {
        if (bundles == null) {
            return
        }
        for (bundle in bundles) {
            val monitoringItem = BundleMonitor.instance.getRecord(bundle.bundleName)
            val start = SystemClock.elapsedRealtime()
            BundleApplication.callPreApplicationCreate(BundleManager.instance.getBundle(bundle.bundleName))
            monitoringItem.preCreateCost = SystemClock.elapsedRealtime() - start
        }
    }

    override fun onApplicationCreate(bundles: MutableList<out BundleApplication>?) {
        // A null list returns early, so complete() is not reached in that case.
        if (bundles == null) {
            return
        }
        for (bundle in bundles) {
            val monitoringItem = BundleMonitor.instance.getRecord(bundle.bundleName)
            val start = SystemClock.elapsedRealtime()
            log("run onApplicationCreate:${bundle.bundleName}")
            BundleApplication.callApplicationCreate(BundleManager.instance.getBundle(bundle.bundleName))
            monitoringItem.createCost = SystemClock.elapsedRealtime() - start
        }
        // Called once, after every bundle's create phase has finished and its cost has been
        // recorded.
        BundleMonitor.instance.complete()
    }

}

/** The bundle framework's log. */
private fun log(message: String) {
    BundleLogger.log(message)
}
