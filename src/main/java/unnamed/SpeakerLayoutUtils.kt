/*
 * Static helpers for the speaker layout: deciding whether a focus node is missing, picking a
 * member's best node by a pluggable priority, counting active members and building the default
 * subscription option. Member counts come from ConfMemberUtils when
 * ConfFeatureSwitches.isMemberCountEnabled is on, and from the session's member list otherwise.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.mozisdk.conf.SubscribeOption
import com.alibaba.android.teleconf.mozi.fragment.speaker.IMemberNodePriority
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode

internal class SpeakerLayoutUtils {

    companion object SpeakerNodeHelper {

        @JvmStatic
        fun needsFocusFallback(session: IConfSession?): Boolean {
            session ?: return false
            val layoutMode = SettingManager.getSetting(session,
                TeleSettingKey.PageLayoutMode) as? LayoutModeSetting
            // The layout mode is read with FourGrid as the default, so an unset setting counts as
            // not speaker mode and returns false.
            if (layoutMode?.load(LayoutMode.FourGrid) != LayoutMode.Speaker) {
                return false
            }
            val localFoucusManager = SpeakerModeLocalFocusManager.getInstance(session) ?: return false
            val focusNode = localFoucusManager.focus
            // Returns true only when nothing has focus and more than one member is counted; for
            // example, 2 members with no focus node give true.
            return if (ConfFeatureSwitches.isMemberCountEnabled()) {
                focusNode == null && ConfMemberUtils.getMemberCount(session) > 1
            } else {
                focusNode == null && session.getMemberList(null).size > 1
            }
        }

        @JvmStatic
        fun findTopNode(session: IConfSession?, member: ConfMember?,
                        priority: IMemberNodePriority): MemberNode? {
            session ?: return null
            member ?: return null
            var result: MemberNode? = null
            var topPriority = -1
            for (node in MemberNodeManager.getInstance(session)?.getNodes(member) ?: emptyList()) {
                val temp = priority.getNodePriority(node)
                // A later node replaces the current one only with a strictly higher priority, so
                // on ties the first node from getNodes wins. With no nodes, the result is null.
                if (result == null || temp > topPriority) {
                    topPriority = temp
                    result = node
                }
            }
            return result
        }

        @JvmStatic
        fun countActiveMembers(session: IConfSession?): Int {
            // On the member-list path, a null session gives 0.
            return if (ConfFeatureSwitches.isMemberCountEnabled()){
                ConfMemberUtils.getActiveMemberCount(session)
            } else session?.getMemberList { member -> member?.attendState == ConfMember.AttendState.Active }?.size ?: 0
        }

        @JvmStatic
        fun defaultSubscribeOption(): SubscribeOption {
            return SubscribeOption(false, true).apply {
                params = MoziConstants.OptionsBuilder()
                    .setLow(MoziConstants.LEVEL_LOW)
                    .setMiddle(MoziConstants.LEVEL_MIDDLE)
                    .setHigh(MoziConstants.LEVEL_HIGH)
                    .build()
            }
        }
    }
}
