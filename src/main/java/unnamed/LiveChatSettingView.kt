/*
 * Row with a switch that allows chat during a live stream. The switch starts from the chat flag in
 * the live manager's cached layout config. While the stream is live, a toggle sends a settings
 * update; otherwise it only edits that cached config.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalkui.widget.DtSwitchView
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveSettingModel
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 直播“直播聊天”选项
 */
class LiveChatSettingView : BaseSettingItemView() {
    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        val liveManager = LiveManager.getInstance(initContext.confSession)
        // Without a live manager the row keeps what the base initView set: no background, title,
        // initial state or listener is applied here.
        if (liveManager == null) {
            DDLog.d("LiveChatSettingItemView", "init liveManager is null")
            return
        }
        rootView.setBackgroundColor(ResourceUtils.getColor(AppResources.color.final_ui_common_bg_z1_color))
        titleView.text = initContext.context.getString(AppResources.string.dt_conf_live_allow_chat)
        // Checked only when liveState, its layoutConfig and enableChat == true all hold; a null at
        // any level shows the switch off.
        switchView.isChecked = liveManager.liveState != null
                && liveManager.liveState?.layoutConfig != null
                && liveManager.liveState?.layoutConfig?.enableChat == true
        switchView.setOnCheckedChangeListener(object : DtSwitchView.OnCheckedChangeListener {
            override fun onCheckChanged(view: View?, isChecked: Boolean) {
                ConfLiveHelper.trackEvent(if (isChecked) "TurnOnIM" else "TurnOffIM")
                // While live, the flag is sent through updateLiveSetting with a callback that
                // holds the manager and the new value.
                if (liveManager.isLiveActive) {
                    val model = MoziConfLiveSettingModel()
                    model.enableChat = isChecked
                    liveManager.updateLiveSetting(model, LiveManager.LiveSettingCallback(liveManager, isChecked))
                } else if (liveManager.liveState?.layoutConfig != null) {
                    liveManager.liveState?.layoutConfig?.enableChat = isChecked
                }
            }
        })
    }
}
