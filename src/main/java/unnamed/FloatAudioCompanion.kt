package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

/** The floating audio window that carries a call while its page is closed. */
class FloatAudioCompanion private constructor(private val session: IConfSession) {
    /** The window can take the incoming call only where the program may draw over other apps. */
    fun isIncomingAccept(source: Int): Boolean {
        val accepted = DeviceFeatureChecker.canDrawOverlays(AppContextHolder.context)
        Logger.info("FloatAudioCompanion", "incoming ${session.confId} source $source accepted $accepted")
        return accepted
    }

    companion object {
        @JvmStatic
        fun get(session: IConfSession) = FloatAudioCompanion(session)
    }
}
