/*
 * Hosts the dialog-style offline minutes list as non-draggable bottom sheet content and forces a
 * fixed list config into the arguments it passes to the list.
 */
package com.alibaba.dingtalk.flashminutes.list.local.offline

import android.support.v4.app.Fragment

import com.alibaba.dingtalk.flashminutes.list.base.AbstractFixedThemeBottomSheetDialogContainerFragment
import com.alibaba.dingtalk.flashminutes.list.local.FlashMinutesListParams

import unnamed.R

class OfflineFlashMinutesListBottomDialogFragment : AbstractFixedThemeBottomSheetDialogContainerFragment() {

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createContentFragment(): Fragment {
        // The container's own arguments bundle is handed to the list fragment, so the config
        // written below reaches the list as well.
        val fragment = OfflineFlashMinutesDialogListFragment()
        if (arguments != null) {
            // The config is only added when arguments exist, so with no arguments the list gets
            // null arguments and no config.
            arguments?.putSerializable("config", FlashMinutesListParams(true, true, true))
        }
        fragment.arguments = arguments
        return fragment
    }

    override fun getBackgroundResId(): Int {
        return R.drawable.flash_minutes_offline_dialog_list_empty_bg
    }


    override fun isDraggable(): Boolean {
        return false
    }

    companion object {

    }

}
