/*
 * Bottom-sheet variant of the portal: it uses its own layout and, after the base setup, hides the
 * title bar and floating button and shows the drag guide.
 */
package com.alibaba.dingtalk.flashminutes.list.local.portal

import android.widget.RelativeLayout
import android.view.View
import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.R

class FlashMinutesPortalBottomFragment : FlashMinutesPortalBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.flash_minutes_portal_bottom_list_layout
    }

    override fun initViews() {
        super.initViews()
        rootView.findViewById<RelativeLayout>(R.id.list_title_layout)?.visibility = View.GONE
        rootView.findViewById<View>(R.id.view_drag_guide)?.visibility = View.VISIBLE
        getFloatingButton()?.visibility = View.GONE
    }
    override fun isActive(): Boolean {
        return ActivityUtils2.isActivityAlive(activity)
    }
}
