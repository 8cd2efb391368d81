/*
 * Permission result for an existing session: if granted, it goes to acceptIncomingConf; if denied,
 * it is rejected while still Incoming, with the reason acceptIncomingConf uses, and then the toast
 * is shown.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.utils.ConfMediaPermissionUtils

class NavPermissionCallback(private val session: IConfSession) :
    ConfMediaPermissionUtils.PermissionCallback {

    override fun onPermissionGranted() {
        Logger.info("FlashConfEngine", "navToCurrentFlashConf onPermissionGranted")
        FlashConfEngine.acceptIncomingConf(session)
    }

    override fun onPermissionDenied() {
        Logger.info("FlashConfEngine", "navToCurrentFlashConf onPermissionDenied")
        if (session.state == IConfSession.ConfState.Incoming) {
            session.reject(RejectReason.fromCode(1))
        }
        FlashConfEngine.showFloatPermissionToast()
    }
}
