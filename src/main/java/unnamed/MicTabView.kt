package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * 会中底部标签页-麦克风: the control bar's microphone tab; a tap turns self's microphone off when it
 * is open and on when it is closed, and the tab follows self's microphone while the page runs.
 */
class MicTabView : SelfDeviceTabView("mic") {
    override fun isOpen(session: IConfSession): Boolean = session.isMicOpen

    override fun toggle(session: IConfSession, open: Boolean) {
        ConfMuteHelper.toggleMute(session)
    }

    /** Open: the mic icon and "Mute"; closed: the muted icon and "Unmute". */
    override fun render(open: Boolean) {
        iconTextView.text = StringResolver.resolve(if (open) R.string.icon_mic_on else R.string.icon_mic_off)
        descTextView.text = StringResolver.resolve(if (open) R.string.conf_txt_mute_her else R.string.dt_conf_cancel_mute)
    }
}
