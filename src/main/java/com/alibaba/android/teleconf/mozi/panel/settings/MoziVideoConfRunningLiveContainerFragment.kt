/*
 * Configures a non-draggable bottom sheet container with a black background and sheet mode 2,
 * which hosts the live settings page. The base container calls these hooks, and each call to
 * createContentFragment returns a new settings fragment.
 */
package com.alibaba.android.teleconf.mozi.panel.settings

import android.support.v4.app.Fragment

import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment

import unnamed.R

class MoziVideoConfRunningLiveContainerFragment: AbstractBottomSheetDialogContainerFragment() {
    companion object {
        private const val SHEET_MODE = 2
    }
    override fun getBackgroundResId(): Int {
        return R.color.ui_common_black1_color
    }

    override fun createContentFragment(): Fragment? {
        return MoziVideoConfRunningLiveSettingsFragment()
    }

    override fun getSheetMode(): Int {
        return SHEET_MODE
    }

    override fun isDraggable(): Boolean {
        return false
    }
}
