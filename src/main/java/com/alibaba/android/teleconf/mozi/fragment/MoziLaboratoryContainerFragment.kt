/*
 * Bottom sheet hosting TeleConfLaboratoryDialogFragment that uses the same dark background
 * drawable regardless of theme and turns dragging off.
 */
package com.alibaba.android.teleconf.mozi.fragment

import android.support.v4.app.Fragment

import unnamed.AppResources9

class MoziLaboratoryContainerFragment : AbstractBottomSheetDialogContainerFragment() {
    override fun createContentFragment(): Fragment {
        return TeleConfLaboratoryDialogFragment()
    }

    override fun getBackgroundResId(): Int {
        return AppResources9.drawable.bg_running_controller_top_corner_drawable_v2
    }

    override fun isDraggable(): Boolean {
        return false
    }
}
