/*
 * Base for bottom-sheet dialog containers that picks the sheet mode and background at runtime: the
 * mode follows multi-window state, the background follows dark mode, and dragging is on unless a
 * subclass overrides it.
 */
package com.alibaba.android.teleconf.mozi.fragment

import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.dingtalk.flashminutes.list.base.AbstractFixedThemeBottomSheetDialogContainerFragment

import unnamed.ActivityStack
import unnamed.AppResources9

abstract class AbstractBottomSheetDialogContainerFragment : AbstractFixedThemeBottomSheetDialogContainerFragment() {

    override fun getSheetMode(): Int {
        // Sheet mode is 1 while the host activity is in multi-window mode and 0 otherwise;
        // subclasses may override this.
        return if (ActivityStack.isInMultiWindow(activity)) {
            1
        } else {
            0
        }
    }

    override fun getBackgroundResId(): Int {
        return if (ThemeHelper.isDarkMode()) {
            AppResources9.drawable.bg_running_controller_top_corner_drawable_v2
        } else {
            AppResources9.drawable.teleconf_bg_bottom_sheet_top_corner_white
        }
    }

    override fun isDraggable(): Boolean {
        return true
    }
}
