package com.alibaba.android.teleconf.mozi.view

import android.content.Context
import android.util.AttributeSet

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * The microphone icon: crossed out while self's microphone is closed. Started, it follows self's
 * microphone in the bound session; stopped, it no longer does.
 */
class MicIconFontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SlashIconFontView(context, attrs, defStyleAttr), ConfMember.StateChangeListener {

    @JvmField
    var session: IConfSession? = null
    private var followed: ConfMember? = null

    fun start() {
        stop()
        followed = session?.self
        followed?.addStateChangeListener(this)
        refreshMic()
    }

    fun stop() {
        followed?.removeStateChangeListener(this)
        followed = null
    }

    override fun onStateChange(event: ConfMember.StateChangeEvent) {
        if (event.type == ConfMember.StateType.Mic) {
            post { refreshMic() }
        }
    }

    private fun refreshMic() {
        val conf = session ?: return
        if (conf.isMicOpen) hide() else show()
    }
}
