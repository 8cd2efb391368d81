/*
 * Applies page-layout changes to the running conference. Grid layouts switch the display to Pager
 * and order members with MemberOrderManager, while Speaker picks OneToOne or Gallery from the
 * participant count and uses SpeakerAwareMemberManager. It then toasts a hint for the chosen
 * layout. Any other key, a non-LayoutMode value or no running session returns before anything
 * happens.
 */
package unnamed

import com.alibaba.android.moziapp.extra.DisplayModeManager
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.companion.ISettingCompanion
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode

class LayoutModeCompanion : ISettingCompanion {
    override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
        if (key != TeleSettingKey.PageLayoutMode || value !is LayoutMode) return
        val session = ConfEngine.getInstance().getRunningSession() ?: return

        when (value) {
            LayoutMode.FourGrid, LayoutMode.NineGrid -> {
                DisplayModeManager.getInstance(session)?.switchDisplayMode(DisplayModeManager.DisplayMode.Pager)
                MemberNodeManager.getInstance(session)?.setMemberNodeComparator(MemberOrderManager())
            }
            LayoutMode.Speaker -> {
                DisplayModeManager.getInstance(session)?.let {
                    // The running session is fetched again here; if it is null by now, OneToOne is
                    // used.
                    val sess = ConfEngine.getInstance().getRunningSession()
                    val mode = if (sess == null) {
                        DisplayModeManager.DisplayMode.OneToOne
                    } else {
                        // The member count comes either from ConfMemberUtils or from the full
                        // member list, depending on the compat switch.
                        var count = if (ConfFeatureSwitches.isUseMemberCountCompat()) {
                            ConfMemberUtils.getMemberCount(sess)
                        } else {
                            sess.getMemberList(null).size
                        }
                        val collabManager = CollaborativeModeManager.getInstance(sess)
                        // A collaborative screen counts as one more participant
                        if (collabManager.isModeActive()) {
                            count += 1
                        }
                        // Example: two members plus an active collaborative screen give 3, so
                        // Gallery; two members alone give OneToOne.
                        if (count <= 2) DisplayModeManager.DisplayMode.OneToOne else DisplayModeManager.DisplayMode.Gallery
                    }
                    it.switchDisplayMode(mode)
                }
                MemberNodeManager.getInstance(session)?.setMemberNodeComparator(SpeakerAwareMemberManager())
            }
            else -> {}
        }

        // Toasts run after the mode switch and still fire when a display or member manager is
        // missing, since those calls are null-safe.
        when (value) {
            LayoutMode.Speaker -> TeleConfToast.getInstance().commonStringNotify(ResourceUtils4.getString(AppResources9.string.dt_switched_to_speaker_mode_hint))
            LayoutMode.NineGrid -> TeleConfToast.getInstance().commonStringNotify(ResourceUtils4.getString(AppResources9.string.dt_mozi_grid_mode_nine_switched_hint))
            LayoutMode.FourGrid -> TeleConfToast.getInstance().commonStringNotify(ResourceUtils4.getString(AppResources9.string.dt_mozi_grid_mode_four_switched_hint))
            else -> {}
        }
    }
}
