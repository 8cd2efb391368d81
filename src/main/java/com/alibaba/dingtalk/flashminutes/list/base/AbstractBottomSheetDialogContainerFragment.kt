package com.alibaba.dingtalk.flashminutes.list.base

import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.view.View
import android.view.ViewGroup

/**
 * A content bottom sheet of the minutes lists that the person may drag.
 */
abstract class AbstractBottomSheetDialogContainerFragment : AbstractFixedThemeBottomSheetDialogContainerFragment() {

    /** Whether the sheet fills the screen's height. */
    open fun isFullHeight(): Boolean = false

    /** The height in pixels the sheet first shows at; 0 leaves the sheet's own. */
    open fun getInitialHeight(): Int = 0

    override fun onStart() {
        super.onStart()
        val sheet = (view?.parent as? View) ?: return
        if (isFullHeight()) {
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val behavior = (sheet.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
        if (behavior is BottomSheetBehavior<*> && getInitialHeight() > 0) {
            behavior.peekHeight = getInitialHeight()
        }
    }
}
