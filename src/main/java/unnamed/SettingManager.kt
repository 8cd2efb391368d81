package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.companion.ISettingCompanion
import java.util.WeakHashMap

/**
 * The settings of each meeting session, made on first use; without a session there are none.
 */
object SettingManager {
    private val sessions = WeakHashMap<IConfSession, MutableMap<TeleSettingKey, Setting<*>>>()

    @JvmStatic
    @Synchronized
    fun getSetting(session: IConfSession?, key: TeleSettingKey): Setting<*>? {
        if (session == null) {
            return null
        }
        val settings = sessions.getOrPut(session) { HashMap() }
        settings[key]?.let { return it }
        val setting = create(session, key) ?: return null
        companions(key).forEach { setting.addSettingChangedListener(it) }
        settings[key] = setting
        return setting
    }

    private fun create(session: IConfSession, key: TeleSettingKey): Setting<*>? = when (key) {
        TeleSettingKey.PageLayoutMode -> LayoutModeSetting(session)
        TeleSettingKey.EnhanceNoiseMusicMode -> EnhanceNoiseSetting()
        TeleSettingKey.HideNotJoinedMember -> NotJoinedMemberSetting()
        TeleSettingKey.SpeakerModeVad -> SpeakerVadSetting()
        TeleSettingKey.NoiseSuppression -> NoiseSuppressionSetting()
        TeleSettingKey.VideoConfGroupBanWord -> BanWordSetting()
        else -> null
    }

    /** The companions a setting of the key tells when it is saved. */
    private fun companions(key: TeleSettingKey): List<ISettingCompanion> = when (key) {
        TeleSettingKey.SpeakerModeVad -> listOf(VadCompanion())
        TeleSettingKey.NoiseSuppression -> listOf(NoiseSuppressionCompanion())
        TeleSettingKey.PageLayoutMode -> listOf(LayoutModeCompanion())
        else -> emptyList()
    }
}
