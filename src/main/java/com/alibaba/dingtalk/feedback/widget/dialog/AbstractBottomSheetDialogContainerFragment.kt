/*
 * Fixes the base sheet's theme choices: a full-height peek in landscape and a peek tracking the
 * fragment view height otherwise, a dark or light top-corner background chosen by
 * ThemeHelper.isDarkMode, and an anchor that is always shown.
 */
package com.alibaba.dingtalk.feedback.widget.dialog

import com.alibaba.android.dingtalkui.dark.ThemeHelper
import unnamed.AppResources10.DrawableRes
import unnamed.ImmersiveUtil

abstract class AbstractBottomSheetDialogContainerFragment : AbstractFixedThemeBottomSheetDialogContainerFragment() {
    /**
     * Final, so subclasses cannot change this orientation rule.
     */
    final override val peekMode: Int
        get() {
            return if (ImmersiveUtil.isLandscape(activity)) {
                FEED_BACK_PEEK_MODE_MATCH_PARENT
            } else {
                FEED_BACK_PEEK_MODE_FRAGMENT_VIEW_HEIGHT
            }
        }

    final override val backgroundResource: Int
        get() {
            return if (ThemeHelper.isDarkMode()) {
                DrawableRes.feedback_bg_running_controller_top_corner_drawable_v2
            } else {
                DrawableRes.feedback_bg_bottom_sheet_top_corner_white
            }
        }

    override fun isAnchorVisible(): Boolean {
        return true
    }
}
