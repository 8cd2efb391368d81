package com.alibaba.android.teleconf.mozi.panel.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import unnamed.ConfFeatureSwitches
import unnamed.Dimens
import unnamed.MemberMuteView
import unnamed.NotJoinedMemberSettingView
import unnamed.R
import unnamed.WatermarkPrefs
import unnamed.WatermarkSettingView

/**
 * 更多设置: the host's further settings of the running meeting, opened from the settings panel's
 * more row. Of the sub-settings that row counts, the auto-mute on join (when the session has it), the screen
 * share watermark (when available) and the not-joined member choice (when its switch is on) have
 * their rows here.
 */
class MoziVideoConfRunningMoreSettingFragment : AbstractMoziVideoConfRunningSettingFragment() {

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
        if (session!!.sessionConfig.getProperty(SessionConfig.GrayKey.ENABLE_CONF_AUTO_MUTE)) {
            settingsList.add(MemberMuteView())
        }
        if (isWatermarkAvailable(session!!)) {
            settingsList.add(WatermarkSettingView())
        }
        if (ConfFeatureSwitches.isNotJoinedMemberHidden() && !WatermarkPrefs.isWatermarkHidden()) {
            settingsList.add(NotJoinedMemberSettingView())
        }
        val initContext = AbstractTeleConfView.InitContext(context, this, root, childFragmentManager, session)
        settingsList.forEach {
            it.init(initContext)
            val rowView = it.getView() ?: return@forEach
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, Dimens.itemMarginTop, 0, 0)
            container.addView(rowView, params)
        }
    }

    /** As the more row counts it: not blocked, and enabled for the organisation while functions are controlled. */
    private fun isWatermarkAvailable(session: IConfSession): Boolean {
        if (WatermarkPrefs.isWatermarkBlocked()) {
            return false
        }
        if (!session.sessionConfig.getProperty(SessionConfig.GrayKey.BIZ_FUNCTION_CONTROL_ENABLE)) {
            return true
        }
        return session.confBusinessService?.isFunctionEnabled("enable_conf_to_watermark") == true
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
