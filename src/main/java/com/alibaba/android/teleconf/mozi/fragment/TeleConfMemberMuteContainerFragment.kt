package com.alibaba.android.teleconf.mozi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import unnamed.ConfMuteHelper
import unnamed.R

/**
 * 入会静音: the host's choice of muting members as they join, kept by the conference as its
 * "mute_on_join" value (0 off, a negative value everyone, as the engine reads it). A choice goes
 * to the server; once answered the session holds it and the rows follow.
 */
class TeleConfMemberMuteContainerFragment : BottomSheetDialogFragmentCompat(), ValueExtension.ValueChangeListener {

    private var session: IConfSession? = null
    private var offView: TextView? = null
    private var onJoinView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = ConfEngine.getInstance().getCurrentSession()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_conf_member_mute_panel, container, false)
        offView = view.findViewById<TextView>(R.id.conf_member_mute_off).apply {
            setOnClickListener { ConfMuteHelper.updateMuteOnJoin(session, VALUE_OFF) }
        }
        onJoinView = view.findViewById<TextView>(R.id.conf_member_mute_on_join).apply {
            setOnClickListener { ConfMuteHelper.updateMuteOnJoin(session, VALUE_EVERYONE) }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        session?.remoteExtension?.addValueChangeListener(this)
        refresh()
    }

    override fun onPause() {
        super.onPause()
        session?.remoteExtension?.removeValueChangeListener(this)
    }

    override fun onValueChange(key: String?, oldValue: String?, newValue: String?) {
        if (key == KEY_MUTE_ON_JOIN) {
            refresh()
        }
    }

    /** The chosen row is marked: everyone muted for a negative value, off for none or 0. */
    private fun refresh() {
        val value = session?.remoteExtension?.getValue(KEY_MUTE_ON_JOIN)?.toIntOrNull() ?: 0
        offView?.isSelected = value == 0
        onJoinView?.isSelected = value < 0
    }

    companion object {
        const val KEY_MUTE_ON_JOIN = "mute_on_join"
        const val VALUE_OFF = "0"
        const val VALUE_EVERYONE = "-1"
    }
}
