/*
 * Runs the base sheet setup, then makes the sheet non-hideable, which also disables the base
 * onSlide auto-hide since that requires isHideable.
 */
package com.alibaba.dingtalk.feedback.widget.dialog

import unnamed.BottomSheetUtil

abstract class AbstractNoFlingBottomSheetDialogContainerFragment : AbstractBottomSheetDialogContainerFragment() {

    final override fun configureBottomSheet() {
        super.configureBottomSheet()
        val bottomSheetView = BottomSheetUtil.findBottomSheetView(this, view) ?: return
        val behavior = BottomSheetUtil.getBottomSheetBehavior(bottomSheetView) ?: return
        // 说明：禁用 bottom sheet 的 hideable 用来禁止用户猛甩
        behavior.isHideable = false
    }
}
