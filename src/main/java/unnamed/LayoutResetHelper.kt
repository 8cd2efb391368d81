/*
 * Brings a conference's view back to a default layout. It first stops an active collaborative
 * mode, then reads the current display mode and the PageLayoutMode setting. A gallery view using
 * the speaker layout only has its local speaker focus cleared. Any other non-null display mode is
 * switched to the pager mode. A null session, a missing display manager or a null current mode
 * leaves the display untouched.
 */
package unnamed

import com.alibaba.android.moziapp.extra.DisplayModeManager
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode

class LayoutResetHelper {

    companion object {

        /**
         * 检查并切换到合适的布局显示模式
         * 主要功能：
         * 1. 如果协同模式进行中，则停止协同
         * 2. 如果在画廊模式下且布局设置为发言人布局，则清除发言人焦点
         * 3. 否则切换到分页显示模式
         *
         * @param session 当前会议会话
         */
        @JvmStatic
        fun resetDisplayMode(session: IConfSession?) {
            if (session == null) {
                return // 空检查，防止空指针异常
            }

            // 协同模式进行中则先停止
            val collaborativeModeManager = CollaborativeModeManager.getInstance(session)
            // Collaboration is stopped before any display-mode decision, so it ends even when the
            // method later returns early.
            if (collaborativeModeManager != null) {
                if (collaborativeModeManager.isCollaborativeActive){
                    collaborativeModeManager.stopCollaborative()
                }
            }

            // 获取当前的显示模式管理器
            val displayManager = DisplayModeManager.getInstance(session)
            if (displayManager != null) {
                // 获取当前的显示模式
                val currentMode = displayManager.currentMode
                if (currentMode != null) {
                    // 获取布局模式设置
                    val layoutModeSetting = SettingManager.getSetting(
                        session,
                        TeleSettingKey.PageLayoutMode
                    ) as? LayoutModeSetting

                    // 加载当前的布局模式，默认为四宫格模式
                    val layoutMode = layoutModeSetting?.load(LayoutMode.FourGrid)

                    // 画廊模式下的发言人布局，只清除发言人焦点
                    if (currentMode == DisplayModeManager.DisplayMode.Gallery && layoutMode === LayoutMode.Speaker) {
                        // 获取发言人共享模式的焦点管理器
                        val manager: SpeakerModeLocalFocusManager? =
                            SpeakerModeLocalFocusManager.getInstance(session)

                        // 清除发言人焦点
                        manager?.setFocus(null)
                        // Returning here keeps the display in Gallery, so no mode switch follows
                        // the focus reset.
                        return
                    }

                    // 调用切换显示模式
                    val manager = DisplayModeManager.getInstance(session)
                    manager?.switchDisplayMode(DisplayModeManager.DisplayMode.Pager)
                }
            }
        }
    }
}
