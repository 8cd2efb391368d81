/*
 * Holds a locally chosen focus node for speaker mode and tells every registered listener each time
 * setFocus is called; instances come from getInstance, which passes the session and this class to
 * getOrCreate.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.shared

import com.alibaba.android.mozisdk.conf.IConfSession
import java.util.LinkedList
import unnamed.MemberNode
import unnamed.SessionExtension

class SpeakerModeLocalFocusManager : SessionExtension() {

    companion object {
        @JvmStatic
        fun getInstance(session: IConfSession): SpeakerModeLocalFocusManager {
            return getOrCreate(session, SpeakerModeLocalFocusManager::class.java) as SpeakerModeLocalFocusManager
        }
    }

    @JvmField
    var focus: MemberNode? = null
    private val listeners: MutableList<OnLocalFocusChangedListener> = LinkedList()

    fun addListener(listener: OnLocalFocusChangedListener) {
        // Adding the same listener twice is ignored, so each listener is called once per
        // notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnLocalFocusChangedListener) {
        listeners.remove(listener)
    }

    fun setFocus(newFocus: MemberNode?) {
        if (focus != newFocus) {
            focus = newFocus
        }
        // Listeners are notified even when newFocus equals the current focus, unlike the remote
        // manager.
        for (listener in listeners) {
            listener.onLocalFocusChanged()
        }
    }

    interface OnLocalFocusChangedListener {
        fun onLocalFocusChanged()
    }
}
