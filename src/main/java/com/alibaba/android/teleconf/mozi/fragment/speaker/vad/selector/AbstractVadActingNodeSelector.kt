/*
 * Base for selectors that expose one acting member node of a given VadModeNodeType; onAttach
 * stores the session for subclasses to read, and a listener can be set to hear when the acting
 * member changes.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.vad.selector

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import unnamed.MemberNode

abstract class AbstractVadActingNodeSelector : ISuspendable {
    var actingNodeChangeListener: OnActingNodeChangeListener? = null

    abstract val nodeType: VadModeNodeType

    open fun onAttach(session: IConfSession?) {
        this.session = session
    }

    protected var session: IConfSession? = null

    abstract val actingNode: MemberNode?

    interface OnActingNodeChangeListener {
        fun onVadActingMemberChanged()
    }
}
