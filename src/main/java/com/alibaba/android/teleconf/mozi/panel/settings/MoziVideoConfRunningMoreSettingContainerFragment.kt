/*
 * Bottom-sheet container for the more-settings panel: it uses a black background, creates
 * MoziVideoConfRunningMoreSettingFragment as content, returns sheet mode 2 and cannot be dragged.
 */
package com.alibaba.android.teleconf.mozi.panel.settings

import android.support.v4.app.Fragment
import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment
import unnamed.R

/**
 * 更多设置面板的容器
 */
class MoziVideoConfRunningMoreSettingContainerFragment : AbstractBottomSheetDialogContainerFragment() {

    override fun getBackgroundResId(): Int {
        return R.color.ui_common_black1_color
    }

    override fun createContentFragment(): Fragment {
        return MoziVideoConfRunningMoreSettingFragment()
    }

    override fun getSheetMode(): Int {
        return 2
    }

    override fun isDraggable(): Boolean {
        return false
    }

    companion object
}
