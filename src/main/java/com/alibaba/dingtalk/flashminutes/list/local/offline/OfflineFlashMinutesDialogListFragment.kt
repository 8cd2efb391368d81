/*
 * Gives the offline minutes list a dialog layout and a dialog-specific background and height for
 * its empty state.
 */
package com.alibaba.dingtalk.flashminutes.list.local.offline

import unnamed.ActivityUtils
import unnamed.R

class OfflineFlashMinutesDialogListFragment : OfflineFlashMinutesListFragment() {
    override fun getLayoutId(): Int {
        return R.layout.offline_flash_minutes_dialog_list_layout
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // After the parent shows the empty layout, its height is set to three quarters of the
        // screen; for example, a 2000-pixel screen gives 1500.
        emptyLayout?.layoutParams?.height = ActivityUtils.getScreenHeight(context)*3/4
    }

    override fun setEmptyLayoutBackground() {
        emptyLayout?.setBackgroundResource(R.drawable.flash_minutes_offline_dialog_list_empty_bg)
    }

}
