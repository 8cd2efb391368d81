/*
 * When attached to a conference session, this behavior forces the stored beauty setting off and
 * the stored noise-suppression setting off if the gray switches report an older SDK. It then
 * chooses how the session's members are ordered, based on the saved page layout mode.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode

class LayoutSettingBehavior : ConfBehavior() {
  override fun attach(iConfSession: IConfSession) {

    if (TeleGraySwitches.isSdkBelow24A() && !GrayUtils2.isBeautyFilterEnabled(iConfSession)) {
      // 美颜状态置为关闭
      (SettingManager.getSetting(iConfSession, TeleSettingKey.FaceBeauty) as? BeautifySetting)?.save(false)
    }

    if (TeleGraySwitches.isSdkBelow24B()) {
      // 降噪状态置为关闭
      (SettingManager.getSetting(iConfSession, TeleSettingKey.NoiseSuppression) as? NoiseSuppressionSetting)?.save(NoiseSuppressionValue().apply {
        continuousEnabled = false
        peakEnabled = false
      })
    }
    // FourGrid is passed to load as the fallback; if the setting is missing or not a
    // LayoutModeSetting, layoutMode is null and the else branch installs MemberOrderManager.
    val layoutMode = (SettingManager.getSetting(iConfSession, TeleSettingKey.PageLayoutMode) as? LayoutModeSetting)?.load(LayoutMode.FourGrid)
    val member = MemberNodeManager.getInstance(iConfSession)
    if (layoutMode == LayoutMode.Speaker) {
      member?.setMemberNodeComparator(SpeakerAwareMemberManager())
    } else {
      member?.setMemberNodeComparator(MemberOrderManager())
    }
  }
}
