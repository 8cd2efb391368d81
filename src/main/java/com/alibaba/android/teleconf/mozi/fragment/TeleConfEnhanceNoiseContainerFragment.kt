/*
 * Bottom sheet that hosts TeleConfEnhanceNoiseFragment with a fixed dark background, sheet mode 2
 * and dragging off, and closes itself when that fragment reports a close tap.
 */
package com.alibaba.android.teleconf.mozi.fragment

import android.support.v4.app.Fragment

import unnamed.AppResources9

class TeleConfEnhanceNoiseContainerFragment : AbstractBottomSheetDialogContainerFragment(), TeleConfEnhanceNoiseFragment.TeleConfEnhanceNoiseFragmentListener {
    override fun createContentFragment(): Fragment? {
        val fragment = TeleConfEnhanceNoiseFragment()
        fragment.listener = this
        return fragment
    }

    override fun getBackgroundResId(): Int {
        return AppResources9.drawable.bg_running_controller_top_corner_drawable_v2
    }

    override fun teleConfEnhanceNoiseFragmentClickClose() {
        // Wired as the content fragment's listener in createContentFragment, so the close button
        // dismisses the whole sheet, with state loss allowed.
        this.dismissAllowingStateLoss()
    }

    override fun getSheetMode(): Int {
        return 2
    }

    override fun isDraggable(): Boolean {
        return false
    }
}
