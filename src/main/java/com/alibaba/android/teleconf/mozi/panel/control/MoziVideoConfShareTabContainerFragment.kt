package com.alibaba.android.teleconf.mozi.panel.control

import android.support.v4.app.Fragment

import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment

import unnamed.AppResources9

/** The bottom sheet that holds the meeting's share panel. */
class MoziVideoConfShareTabContainerFragment : AbstractBottomSheetDialogContainerFragment() {
    override fun createContentFragment(): Fragment? {
        return MoziVideoConfShareTabFragment()
    }

    override fun getBackgroundResId(): Int {
        return AppResources9.drawable.bg_running_controller_top_corner_drawable_v2
    }

    override fun getSheetMode(): Int {
        return 2
    }
}
