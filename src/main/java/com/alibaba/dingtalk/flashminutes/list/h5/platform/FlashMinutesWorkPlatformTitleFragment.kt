/*
 * Builds the title bar of a work-platform screen: a back button that hands off to the activity's
 * back handling, and a more button that opens a drop-down menu with a single entry for importing a
 * live replay. Before acting, the more button and the menu entry each upload a click event that
 * carries the current org id and user id. onViewCreated registers a local broadcast receiver and
 * onDestroy unregisters it. On a guide action the receiver shows a tip under the more button. It
 * stops doing so once a click on the tip has stored a preference flag.
 */
package com.alibaba.dingtalk.flashminutes.list.h5.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition
import com.alibaba.android.dingtalkui.popuplist.DtDropMenuAdapter
import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow
import com.alibaba.dingtalk.flashminutes.list.h5.livelist.FlashMinutesSelectLiveListActivity
import unnamed.ActivityUtils2
import unnamed.Analytics2
import unnamed.AppResources11
import unnamed.GuideContent
import unnamed.PreferenceUtils
import unnamed.ResourceUtils4

class FlashMinutesWorkPlatformTitleFragment : DingtalkBaseFragment(){
    /**
     * Holds the most recent guide view; each showLiveGuide call replaces it with a new instance.
     */
    private var guideView: CommonGuideView? = null
    private var backButton: IconFontTextView? = null
    private var moreButton: IconFontTextView? = null
    /**
     * Kept so that onDestroy can unregister the same receiver instance that onViewCreated
     * registered.
     */
    private var liveGuideReceiver: BroadcastReceiver? = null
    override fun getLayoutId(): Int = AppResources11.LayoutIds.flash_minutes_work_platform_title_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backButton = view.findViewById(AppResources11.IdRes.back_button)
        moreButton = view.findViewById(AppResources11.IdRes.more_button)
        // A fresh popup is made for each view creation; its adapter, item listener and anchor are
        // set further down.
        val popupWindow = DtListPopupWindow(activity)
        backButton?.setOnClickListener {
            activity?.onBackPressed()
        }
        moreButton?.setOnClickListener {
            // The org id goes through toLong and toString behind safe calls, so a null org id is
            // uploaded as a null map value.
            val uid = UserEngineInterface.getInterfaceImpl().getCurrentUid().toString()
            Analytics2.getTracker().uploadClickPropsWithSpmD(
                    "import", mapOf<String, String?>(
                    "orgid" to UserEngineInterface.getInterfaceImpl().getCurrentOrgId()?.toLong()?.toString(), "ding_user_id" to uid
            ))
            popupWindow.show()
        }
        // Nothing adds to or removes from this single-item list, so the emptiness check below
        // keeps the more button visible; the item's id is its string resource id, which the click
        // listener matches on.
        val menuItems:MutableList<DtDropMenuAdapter.MenuItem> = mutableListOf(
                DtDropMenuAdapter.MenuItem(AppResources11.StringIds.dt_flash_minutes_import_live, getString(AppResources11.StringIds.dt_flash_minutes_import_live), getString(AppResources11.StringIds.icon_live), 0
                )
        )
        val filter = IntentFilter()
        filter.addAction("com.flash.minutes.show.live.guide")
        // Only broadcasts sent through LocalBroadcastManager within this process reach this
        // receiver.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if ("com.flash.minutes.show.live.guide" == intent?.action) {
                    // The guide is shown only until it has been dismissed once
                    if (!PreferenceUtils.getBoolean("pref_key_live_tip_guide", false)) {
                        showLiveGuide(this@FlashMinutesWorkPlatformTitleFragment)
                    }
                }
            }
        }.also { liveGuideReceiver = it }, filter)
        popupWindow.setAdapter(DtDropMenuAdapter(activity,menuItems))
        // Position indexes menuItems directly, because the adapter was built from that same list.
        popupWindow.setOnItemClickListener { parent, view, position, id ->
            if (menuItems[position].id == AppResources11.StringIds.dt_flash_minutes_import_live) {
                val uid = UserEngineInterface.getInterfaceImpl().getCurrentUid().toString()
                Analytics2.getTracker().uploadClickPropsWithSpmD(
                        "addLiveReplay", mapOf<String,String?>(
                        "orgid" to UserEngineInterface.getInterfaceImpl().getCurrentOrgId()?.toLong()?.toString(), "ding_user_id" to uid
                ))
                startActivity(Intent(activity,FlashMinutesSelectLiveListActivity::class.java))
            }
            // Runs for any clicked position, so the popup closes whether or not the item matched.
            popupWindow.dismiss()
        }
        popupWindow.setAnchorView(moreButton)

        if (menuItems.isEmpty()) {
            moreButton?.visibility = View.GONE
        } else {
            moreButton?.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Nothing is unregistered when no receiver was stored.
        liveGuideReceiver?.also { LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(it) }
        super.onDestroy()
    }

    companion object
    {
        fun showLiveGuide(fragment: FlashMinutesWorkPlatformTitleFragment)
        {
            // Returns early when the host activity is gone or the fragment is detached, because
            // the guide needs a live activity and the more button as its anchor.
            if (!ActivityUtils2.isActivityAlive(fragment.activity) || !fragment.isAdded) return
            val guide = GuideContent(
                    ResourceUtils4.getString(AppResources11.StringIds.dt_flash_minutes_import_live),
                    ResourceUtils4.getString(AppResources11.StringIds.dt_flash_minutes_live_guide_tip),
                    "", ResourceUtils4.getString(AppResources11.StringIds.dt_i_know))
            fragment.guideView = CommonGuideView(fragment.activity!!)
            // The click on the guide's button stores the flag that the receiver checks, so later
            // broadcasts no longer show the guide.
            fragment.guideView?.showViewGuide(fragment.moreButton, guide, GuidePosition.DOWN, View.OnClickListener {
                PreferenceUtils.putBoolean("pref_key_live_tip_guide", true)
            })

        }
    }
}
