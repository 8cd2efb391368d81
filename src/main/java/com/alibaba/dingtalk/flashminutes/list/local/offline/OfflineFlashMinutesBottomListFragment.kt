/*
 * Shows the offline minutes list in a bottom-panel layout. After the base setup, it hides the
 * title bar and shows a drag guide, and it renders results directly through setDetails.
 */
package com.alibaba.dingtalk.flashminutes.list.local.offline

import android.view.View
import android.widget.RelativeLayout

import com.alibaba.dingtalk.flashminutes.idl.model.FlashTaskDetailV2

import unnamed.R

class OfflineFlashMinutesBottomListFragment: OfflineFlashMinutesBaseListFragment() {
    override fun getLayoutId(): Int {
        return R.layout.offline_flash_minutes_bottom_list_layout
    }

    override fun initViews() {
        // The base setup runs first, so loading and the receiver are in place before the extra
        // views are toggled.
        super.initViews()
        val telLayout = rootView.findViewById<RelativeLayout>(R.id.list_title_layout)
        telLayout?.visibility = View.GONE
        val dragView = rootView.findViewById<View>(R.id.view_drag_guide)
        dragView?.visibility = View.VISIBLE
    }

    override fun showList(dataList: List<FlashTaskDetailV2>) {
        getRecyclerView()?.visibility = View.VISIBLE
        setDetails(dataList)
    }

    /**
     * An empty result leaves the current view unchanged.
     */
    override fun showEmptyView() {
    }

}
