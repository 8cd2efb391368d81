/*
 * Forwards a boolean SpeakerModeVad change to the running session's voice-activity detection
 * service, and does nothing when there is no session or service or the value is not a boolean.
 */
package unnamed

import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.service.VoiceActiveDetectService
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.companion.ISettingCompanion

class VadCompanion : ISettingCompanion {
    override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
        if (key != TeleSettingKey.SpeakerModeVad || value !is Boolean) return
        ConfEngine.getInstance().getRunningSession()?.getAPI(VoiceActiveDetectService::class.java)?.setDetectEnable(value)
    }
}
