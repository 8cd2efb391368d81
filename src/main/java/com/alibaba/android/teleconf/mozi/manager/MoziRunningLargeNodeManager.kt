/*
 * Per-session holder of the member node shown large, with change notification. Assigning largeNode
 * acts only when the value differs: the old value is kept, the field is updated, the change is
 * logged, and every listener is called with the old and new values in registration order.
 */
package com.alibaba.android.teleconf.mozi.manager

import com.alibaba.android.mozisdk.conf.IConfSession
import unnamed.Logger
import unnamed.MemberNode
import unnamed.SessionExtension

class MoziRunningLargeNodeManager : SessionExtension() {

    companion object {
        @JvmStatic
        fun getInstance(session: IConfSession?): MoziRunningLargeNodeManager =
                getOrCreate(session, MoziRunningLargeNodeManager::class.java)
                        as MoziRunningLargeNodeManager
    }

    private val listeners: MutableList<OnLargeNodeChangedListener> = mutableListOf()
    var largeNode: MemberNode? = null
        set(value) {
            // Compares with equals, so assigning an equal node neither logs nor notifies; for
            // example, setting null when it is already null does nothing.
            if (value != field) {
                val old = field
                field = value

                // Reads the property after the field was updated, so the logged uid is the new
                // node's, or null when cleared.
                Logger.log("MoziRunningLargeNodeManager", "large node changed: [${largeNode?.member?.uid}]")

                notifyLargeNodeChanged(old, field)
            }
        }

    private fun notifyLargeNodeChanged(old: MemberNode?, new: MemberNode?) {
        for (listener in listeners) {
            listener.onLargeNodeChanged(old, new)
        }
    }

    fun addOnLargeNodeChangedListener(listener: OnLargeNodeChangedListener) {
        // Duplicate registration is ignored, so each listener hears a change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeOnLargeNodeChangedListener(listener: OnLargeNodeChangedListener) {
        listeners.remove(listener)
    }

    interface OnLargeNodeChangedListener {
        fun onLargeNodeChanged(old: MemberNode?, new: MemberNode?)
    }
}
