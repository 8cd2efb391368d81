/*
 * Shows a switch that turns the group chat ban-word flag on or off, through the BanWordSetting
 * that SettingManager holds for the current session. A click sets the flag at once, disables the
 * switch and passes one callback to each OnSettingBanWordChangedListener on the setting. On
 * success the callback enables the switch again; on failure it restores the old flag and shows a
 * toast. resume registers this view for setting changes and draws the current state, pause
 * unregisters it, and onSettingChanged redraws the switch and records tracking events. The switch
 * always shows the inverse of the ban-word flag.
 */
package unnamed

import android.view.View
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingBanWordChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class ChatBanWordView : BaseSettingItemView(), OnSettingChangedListener {

    override fun initialize(initContext: AbstractTeleConfView.InitContext) {
        super.initialize(initContext)
        titleView.setText(AppResources9.string.dt_conf_allow_participant_chat)
        switchView.setOnClickListener {
            // The switch is checked when ban-word is off (see applyState), so the new flag is the
            // inverse of the checked state read here; for example, isChecked false gives enable =
            // true.
            val enable: Boolean = !switchView.isChecked
            getBanWordSetting(this@ChatBanWordView)?.setBanWordEnabled(enable)
            // Only the callback below enables the switch again, so it stays inactive while the
            // change is pending.
            switchView.setEnabled(false)
            getBanWordSetting(this@ChatBanWordView)?.let { setting ->
                val callback = object : DDCallback<Any?> {

                    override fun onSuccess(o: Any?) {
                        onOpenBanWordSuccess()
                    }

                    override fun onFail(errorInfo: ErrorInfo?) {
                        onOpenBanWordFail();
                    }

                    private fun onOpenBanWordSuccess() {
                        switchView.setEnabled(true)
                    }

                    private fun onOpenBanWordFail() {
                        // Restores the flag to its value before the click, so the stored setting
                        // again agrees with what the switch showed.
                        getBanWordSetting(this@ChatBanWordView)?.setBanWordEnabled(!enable)
                        switchView.setEnabled(true)
                        // The toast says which direction failed: turning ban-word on, or turning
                        // it off.
                        if (enable) {
                            TeleConfToast.getInstance().commonNotify(AppResources9.string.dt_conf_mozi_chat_open_ban_word_fail);
                        } else {
                            TeleConfToast.getInstance().commonNotify(AppResources9.string.dt_conf_mozi_chat_close_ban_word_fail);
                        }
                    }
                }
                val function = { listener: OnSettingBanWordChangedListener ->
                    listener.onBanWordEnabled(enable, callback)
                }

                // Every listener gets the same callback object, so onSuccess or onFail can run
                // once per listener that answers.
                for (item in setting.listeners) {
                    function.invoke(item)
                }
            }
        }
    }

    override fun resume(resumeContext: IResumeContext) {
        super.resume(resumeContext)
        findBanWordSetting()?.addListener(this)
        val setting = findBanWordSetting()
        // A null setting gives false without calling isBanWordEnabled; otherwise `!!` throws if
        // that call returns null.
        applyState(setting != null && setting.isBanWordEnabled(true)!!);
    }

    override fun pause(pauseContext: IPauseContext) {
        super.pause(pauseContext)
        findBanWordSetting()?.removeListener(this)
    }

    private fun applyState(enable: Boolean) {
        val rootView = rootView
        // Visibility depends only on whether ban-word is available for the session, not on the
        // flag itself.
        rootView!!.visibility = if (ConfTypeUtils.isBanWordAvailable(this.confSession)) View.VISIBLE else View.GONE
        // Inverted on purpose to match the "allow participant chat" title: a true ban-word flag
        // shows the switch unchecked.
        switchView.isChecked = !enable
    }

    override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
        // Other keys, and values that are not Boolean, are ignored.
        if (key == TeleSettingKey.VideoConfGroupBanWord && value is Boolean) {
            applyState(value)
            SpmTracker.trackPageExposure(context, "Meetings_Room_Settings", "a21hs.b16107537")
            // true means chat is now blocked, so it is tracked as "preventFreeChat".
            if(value) {
                ClickTracker.trackClickWithSpm("a21hs.b16107537", "preventFreeChat", null)
            } else {
                ClickTracker.trackClickWithSpm("a21hs.b16107537", "allowFreeChat", null)
            }
            SpmTracker.trackPageEnd(context, "Meetings_Room_Settings")
        }
    }

    companion object {
        /**
         * Only forwards to findBanWordSetting, so each call in the click handler and callback
         * looks the setting up again.
         */
        private fun getBanWordSetting(
            view: ChatBanWordView): BanWordSetting? {
            return view.findBanWordSetting()
        }
    }

    private fun findBanWordSetting() : BanWordSetting? {
        // The `as?` cast gives null when no setting is registered under this key or it is not a
        // BanWordSetting; every caller handles that with `?.` or a null check.
        return SettingManager.getSetting(confSession, TeleSettingKey.VideoConfGroupBanWord) as? BanWordSetting
    }

}
