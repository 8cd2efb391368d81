package com.alibaba.android.teleconf.mozi.panel.settings

import android.support.v4.app.Fragment

import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment

import unnamed.R

/**
 * 会议设置面板的容器: the sheet the bar's "more" tab opens over the running meeting.
 */
class MoziVideoConfRunningSettingContainerFragment : AbstractBottomSheetDialogContainerFragment() {
    override fun getBackgroundResId(): Int {
        return R.color.ui_common_black1_color
    }

    override fun createContentFragment(): Fragment? {
        return MoziVideoConfRunningSettingFragment()
    }

    override fun getSheetMode(): Int {
        return 2
    }

    override fun isDraggable(): Boolean {
        return false
    }
}
