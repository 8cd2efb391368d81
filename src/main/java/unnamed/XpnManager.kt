package unnamed

import com.alibaba.android.teleconf.mozi.statistics.xpnpush.TeleXpnEventListener

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The meeting's offline-push marks: a person rejected or left a meeting from its offline push. The
 * listeners learn that a mark came and read the marks themselves.
 */
object XpnManager {
    private val listeners = CopyOnWriteArrayList<TeleXpnEventListener>()
    private val rejects = HashSet<String>()
    private val exits = HashSet<String>()

    @JvmStatic
    fun addListener(listener: TeleXpnEventListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: TeleXpnEventListener) {
        listeners.remove(listener)
    }

    /** An offline push of the meeting: the person rejected it (true) or left it (false). */
    @JvmStatic
    fun onXpnMessage(uid: String, confId: String, reject: Boolean) {
        synchronized(this) {
            (if (reject) rejects else exits).add(key(uid, confId))
        }
        for (listener in listeners) {
            listener.onReceiveXpnMessage()
        }
    }

    @JvmStatic
    @Synchronized
    fun isXpnReject(uid: String, confId: String): Boolean = rejects.contains(key(uid, confId))

    @JvmStatic
    @Synchronized
    fun isXpnExit(uid: String, confId: String): Boolean = exits.contains(key(uid, confId))

    private fun key(uid: String, confId: String) = "$uid:$confId"
}
