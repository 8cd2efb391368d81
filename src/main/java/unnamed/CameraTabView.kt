package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * 会中底部标签页-摄像头: the control bar's camera tab; a tap turns self's camera off when it is open
 * and on when it is closed (self's choice), and the tab follows self's camera while the page runs.
 */
class CameraTabView : SelfDeviceTabView("camera") {
    override fun isOpen(session: IConfSession): Boolean = session.self?.isCameraOpen == true

    override fun toggle(session: IConfSession, open: Boolean) {
        session.toggleCamera(!open, ConfMember.StateCause.Self)
    }

    /** Open: "Stop video"; closed: "Start video". */
    override fun render(open: Boolean) {
        iconTextView.text = StringResolver.resolve(R.string.icon_video)
        descTextView.text = StringResolver.resolve(if (open) R.string.dt_conf_tab_camera_close else R.string.dt_conf_tab_camera_open)
    }
}
