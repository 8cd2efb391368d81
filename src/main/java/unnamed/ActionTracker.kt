package unnamed

import android.app.Activity

/** Tracks a meeting screen's action as a control click on the page it names (page spm). */
object ActionTracker {
    @JvmStatic
    @JvmOverloads
    fun track(activity: Activity?, action: String, pageSpm: String? = null) {
        val params = HashMap<String, String>()
        if (activity != null) {
            params["activity"] = activity.javaClass.simpleName
        }
        TrackerManager.getInstance().ctrlClicked(pageSpm, action, params)
    }
}
