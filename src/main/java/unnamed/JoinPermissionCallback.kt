/*
 * Permission result for the join path: if granted, recoverConf joins or keeps the conference; if
 * denied, only the float permission toast is shown.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent
import com.alibaba.android.teleconf.mozi.utils.ConfMediaPermissionUtils

class JoinPermissionCallback(
    private val intent: JoinConfIntent
) : ConfMediaPermissionUtils.PermissionCallback {
    override fun onPermissionGranted() {
        Logger.info("FlashConfEngine", "join onPermissionGranted")
        FlashConfEngine.recoverConf(intent)
    }

    override fun onPermissionDenied() {
        Logger.info("FlashConfEngine", "join onPermissionDenied")
        FlashConfEngine.showFloatPermissionToast()
    }
}
