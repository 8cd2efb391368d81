package com.alibaba.android.teleconf.mozi.panel.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import unnamed.Dimens
import unnamed.InvitationLockView
import unnamed.LiveEntryView
import unnamed.MoreSettingView
import unnamed.ParticipantShareSettingView
import unnamed.R
import unnamed.SpeakerVadSettingView
import unnamed.VideoShareReportSettingView

/**
 * 会议设置面板: the running meeting's settings, one row each (invitation lock, voice
 * encouragement, live, share report, the host's participant sharing and more settings), resumed and paused with the panel.
 */
class MoziVideoConfRunningSettingFragment : AbstractMoziVideoConfRunningSettingFragment() {

    private var session: IConfSession? = null
    private val settingsList: MutableList<AbstractTeleConfView> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = ConfEngine.getInstance().getConfSession()
    }

    override fun getLayoutId(): Int = R.layout.teleconf_fragment_mozi_video_conf_running_setting

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // Without a meeting there is nothing to set: the panel closes.
        val root = view as? ViewGroup
        if (session == null || root == null) {
            dismissParentDialog()
            return
        }
        val container: LinearLayout = root.findViewById(R.id.conf_settings_container)
        settingsList.add(InvitationLockView())
        settingsList.add(SpeakerVadSettingView())
        settingsList.add(LiveEntryView())
        settingsList.add(VideoShareReportSettingView())
        settingsList.add(ParticipantShareSettingView())
        settingsList.add(MoreSettingView())
        val initContext = AbstractTeleConfView.InitContext(context, this, root, childFragmentManager, session)
        settingsList.forEach {
            it.init(initContext)
            val rowView = it.getView() ?: return@forEach
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, Dimens.itemMarginTop, 0, 0)
            container.addView(rowView, params)
        }
    }

    override fun onResume() {
        super.onResume()
        settingsList.forEach { (it as? ISuspendable)?.resume(object : IResumeContext {}) }
    }

    override fun onPause() {
        super.onPause()
        settingsList.forEach { (it as? ISuspendable)?.pause(object : IPauseContext {}) }
    }
}
