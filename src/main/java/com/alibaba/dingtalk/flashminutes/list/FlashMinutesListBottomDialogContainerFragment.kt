/*
 * Bottom sheet container with a fixed look: not full height, initial height 0 and a top-corner
 * background. It chooses which list fragment to embed from the new-offline-page setting and from
 * the offline flag and bizType in its arguments.
 */
package com.alibaba.dingtalk.flashminutes.list

import android.support.v4.app.Fragment

import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes.OfflineFlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.list.base.AbstractBottomSheetDialogContainerFragment
import com.alibaba.dingtalk.flashminutes.list.h5.platform.FlashMinutesBottomListFragment
import com.alibaba.dingtalk.flashminutes.list.local.FlashMinutesListParams
import com.alibaba.dingtalk.flashminutes.list.local.offline.OfflineFlashMinutesBottomListFragment
import com.alibaba.dingtalk.flashminutes.list.local.portal.FlashMinutesPortalBottomFragment

import unnamed.AppResources11
import unnamed.FlashMinutesSettings

class FlashMinutesListBottomDialogContainerFragment : AbstractBottomSheetDialogContainerFragment() {

    companion object {
        const val OFFLINE_KEY = "offline"
    }

    override fun isFullHeight(): Boolean {
        return false
    }

    override fun getInitialHeight(): Int {
        return 0
    }

    override fun getBackgroundResId(): Int {
        return AppResources11.DrawableIds.flash_minutes_bg_running_controller_top_corner_drawable_v2
    }

    override fun createContentFragment(): Fragment {
        var f: BaseFragment? = null
        if (FlashMinutesSettings.isSupportNewOfflinePage()) {
            // 功能列表页
            if (arguments != null) {
                // Puts a config entry into the arguments before they reach the child; this is
                // skipped when there are no arguments.
                val params = FlashMinutesListParams(false, true, false)
                arguments!!.putSerializable("config", params)
            }
            val isOffline = (arguments?.getBoolean(OFFLINE_KEY) ?: false)
            // arguments must be non-null on this branch, since the !! throws otherwise.
            val bizType = arguments!!.getString("bizType")
            if (isOffline) {
                // 新离线妙记列表页
                val bizTypeNum = bizType?.toIntOrNull()
                val offlineFlashMinutesBizTypeNum = OfflineFlashMinutesBizType.OfflineFlashMinutes.type
                // The offline list is used only when bizType is missing, not a number, or not the
                // OfflineFlashMinutes type. A bizType of "abc" parses to null and picks it, while
                // the matching type number falls through to the portal fragment.
                if (bizTypeNum == null || bizTypeNum != offlineFlashMinutesBizTypeNum) {
                    f = OfflineFlashMinutesBottomListFragment()
                }
            }
            if (f == null) {
                f = FlashMinutesPortalBottomFragment()
            }
        } else {
            f = FlashMinutesBottomListFragment()
        }
        // The child gets the same arguments, so it also sees the config entry added above.
        f!!.arguments = arguments
        return f
    }
}
