package unnamed

import android.view.View
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * The more-settings row that hides the members not joined yet from the meeting's member list: its
 * switch saves the meeting's NotJoinedMemberSetting, which the running page follows.
 */
class NotJoinedMemberSettingView : BaseSettingItemView(), OnSettingChangedListener {
    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        titleView.text = StringResolver.resolve(AppResources9.string.dt_conf_hide_not_joined_member)
        subtitleView.text = StringResolver.resolve(AppResources9.string.dt_conf_hide_not_joined_member_hint)
        subtitleView.visibility = View.VISIBLE
        switchView.setOnClickListener {
            val setting = findSetting() ?: return@setOnClickListener
            setting.set(!setting.get(false))
        }
    }

    private fun findSetting(): NotJoinedMemberSetting? =
        SettingManager.getSetting(confSession, TeleSettingKey.HideNotJoinedMember) as? NotJoinedMemberSetting

    override fun resume(resumeContext: IResumeContext?) {
        super.resume(resumeContext)
        findSetting()?.addSettingChangedListener(this)
        switchView.isChecked = findSetting()?.get(false) == true
    }

    override fun pause(pauseContext: IPauseContext?) {
        super.pause(pauseContext)
        findSetting()?.removeSettingChangedListener(this)
    }

    override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
        if (key == TeleSettingKey.HideNotJoinedMember && value is Boolean) {
            switchView.isChecked = value
        }
    }
}
