package com.alibaba.android.teleconf.mozi.view

import android.content.Context
import android.view.View
import android.widget.TextView

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.SpeakDetectService

import unnamed.R

/**
 * The tip over the conference that names the members speaking now; hidden while nobody speaks.
 * It follows the bound session's speakers while attached to a window.
 */
open class TeleConfHeaderView(context: Context) : TextView(context), SpeakDetectService.SpeakListener {

    private var speakService: SpeakDetectService? = null

    fun setConfSession(session: IConfSession?) {
        speakService?.removeListener(this)
        speakService = session?.getAPI(SpeakDetectService::class.java)
        if (isAttachedToWindow) {
            speakService?.addListener(this)
        }
        onSpeakerChange(speakService?.speakers)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        speakService?.addListener(this)
    }

    override fun onDetachedFromWindow() {
        speakService?.removeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onSpeakerChange(speakingMemberList: List<ConfMember>?) {
        val names = speakingMemberList.orEmpty().mapNotNull { it.agent?.userNick }
        post {
            text = context.getString(R.string.dt_conf_toast_set_to_speak) + names.joinToString(", ")
            visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
