package unnamed

import android.app.Activity
import android.content.Context
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT
import com.alibaba.doraemon.statistics.Statistics

/** A page's exposure to the program's statistics: entered with its spm, then left; only a screen's pages count. */
object SpmTracker {
    @JvmStatic
    fun trackPageExposure(context: Context?, pageName: String?, spmCnt: String?) {
        val activity = context as? Activity ?: return
        DoraemonUT.trackPageEnter(activity, pageName, null, true)
        DoraemonUT.updatePageSpmCnt(activity, spmCnt, null)
    }

    @JvmStatic
    fun trackPageEnd(context: Context?, pageName: String?) {
        val activity = context as? Activity ?: return
        (Doraemon.getArtifact("STATISTICS") as? Statistics)?.leavePage(activity, pageName, null)
    }
}
