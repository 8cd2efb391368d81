/*
 * Bottom-sheet container for the live-title editor: it uses a black background, creates
 * MoziVideoConfRunningLiveTitleFragment as content, returns sheet mode 2 and cannot be dragged.
 */
package com.alibaba.android.teleconf.mozi.panel.settings

import android.support.v4.app.Fragment
import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment
import unnamed.R

/**
 * 直播标题设置面板的容器
 */
class MoziVideoConfRunningLiveTitleContainerFragment : AbstractBottomSheetDialogContainerFragment() {

    override fun getBackgroundResId(): Int {
        return R.color.ui_common_black1_color
    }

    override fun createContentFragment(): Fragment {
        return MoziVideoConfRunningLiveTitleFragment()
    }

    override fun getSheetMode(): Int {
        return 2
    }

    override fun isDraggable(): Boolean {
        return false
    }

    companion object
}
