/*
 * Reacts to push-message state for the conference. onCreate registers with XpnManager and checks
 * right away, each received message checks again, and onDestroy unregisters. A check looks up the
 * current uid and conference id. A reject sets state 31 and rejects the session. Exit is tested
 * only when there is no reject, and sets state 20.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.statistics.xpnpush.TeleXpnEventListener

class XpnEventObserver : ConfBehavior(), TeleXpnEventListener {
    override fun onCreate(confSession: IConfSession) {
        super.onCreate(confSession)
        Logger7.info("TeleXpnEventObserver", "onCreate")
        XpnManager.addListener(this)

        refreshXpnState()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger7.info("TeleXpnEventObserver", "onDestroy")
        XpnManager.removeListener(this)
    }

    override fun onReceiveXpnMessage() {
        Logger7.info("TeleXpnEventObserver", "onReceiveXpnMessage")
        refreshXpnState()
    }

    private fun refreshXpnState() {
        // Does nothing until confSession is set; a null confId is looked up as an empty string.
        val session = confSession ?: return

        val isXpnMsgReject = XpnManager.isXpnReject(
                ActivityUtils2.getCurrentUid(),
                session.confId.orEmpty()
        )
        if (isXpnMsgReject) {
            Logger7.info("TeleXpnEventObserver", "reject by xpn")
            ConfStateUpdater.of(session).updateState(31)
            session.reject(RejectReason.fromCode(1))
            return
        }

        val isXpnMsgExit = XpnManager.isXpnExit(
                ActivityUtils2.getCurrentUid(),
                session.confId.orEmpty()
        )
        if (isXpnMsgExit) {
            ConfStateUpdater.of(session).updateState(20)
            return
        }
    }
}
