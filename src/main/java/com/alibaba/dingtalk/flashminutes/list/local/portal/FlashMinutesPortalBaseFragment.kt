/*
 * Portal page with two tabs, "mine" and "shared", held in a ViewPager and driven by a tab strip.
 * Both child fragments receive the same "config" argument taken from this fragment's arguments. A
 * switch button toggles viewMode between 1 and 2, updates its icon and announces the new mode
 * through a local broadcast, which listeners can use to change their layout. Tab selections and
 * mode switches are recorded with Analytics.
 */
package com.alibaba.dingtalk.flashminutes.list.local.portal

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewPager
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip
import com.alibaba.android.dingtalkui.widget.button.DtFloatingActionButton
import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.Analytics
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesPagerAdapter2
import unnamed.OfflineFlashMinutesChecker
import unnamed.R

/**
 * describe: 秒记首页基类
 */
open class FlashMinutesPortalBaseFragment : BaseFragment() {

    private var tabStrip: PagerSlidingTabStrip? = null

    private var viewPager: ViewPager? = null

    private var pagerAdapter: FlashMinutesPagerAdapter2? = null

    private var floatingButton: DtFloatingActionButton? = null

    /**
     * Exposes the create button so callers can configure it; it is null until initViews has run.
     */
    fun getFloatingButton(): DtFloatingActionButton? {
        return floatingButton
    }

    internal var switchViewButton: IconFontTextView? = null
    internal var dataHelper: OfflineFlashMinutesChecker? = null
    /**
     * Only 1 and 2 are ever assigned. Moving from 1 to 2 is tracked as switching to grid view, and
     * moving back is tracked as list view.
     */
    internal var viewMode = 1

    override fun isActive(): Boolean {
        return ActivityUtils2.isActivityAlive(activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.flash_minutes_portal_base_list_layout
    }

    override fun initViews() {
        this.tabStrip = contentView.findViewById<PagerSlidingTabStrip>(R.id.pager_slide_tab)
        this.viewPager = contentView.findViewById<ViewPager>(R.id.viewpager)
        this.floatingButton = contentView.findViewById<DtFloatingActionButton>(R.id.create_flash_minutes)

        switchViewButton = contentView.findViewById<IconFontTextView>(R.id.list_switch)
        // Each click flips viewMode, sets the icon for the new mode and broadcasts the action
        // "com.flash.minutes.switch.mode" with the mode in "portal_mode".
        switchViewButton?.setOnClickListener {
            if (viewMode == 1) {
                Analytics.track("switchGridView")
                switchViewButton?.setText(getString(R.string.XDS_ViewGonggeLine))
                viewMode = 2
            } else {
                Analytics.track("switchListView")
                switchViewButton?.setText(getString(R.string.icon_listview))
                viewMode = 1
            }
            FlashMinutesLogger.info("FlashMinutesPortalBaseFragment", "switch mode: $viewMode")
            val intent = Intent("com.flash.minutes.switch.mode")
            intent.putExtra("portal_mode", viewMode)
            // The context!! assertion throws if the click arrives while the fragment is detached.
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
        }
        val viewpagerList = ArrayList<BaseFragment>()
        val args = Bundle()
        // A single Bundle is shared by both tabs, and it carries null for "config" when this
        // fragment has no such argument.
        args.putSerializable("config", getArguments()?.getSerializable("config"))
        val mineFlashMinutesFragment = FlashMinutesPortalMineListFragment()
        mineFlashMinutesFragment.setArguments(args)
        val sharedFlashMinutesFragment = FlashMinutesPortalSharedListFragment()
        sharedFlashMinutesFragment.setArguments(args)
        viewpagerList.add(mineFlashMinutesFragment)
        viewpagerList.add(sharedFlashMinutesFragment)
        // List order sets tab order: index 0 is the mine tab and index 1 the shared tab, which
        // matches the positions PageChangeListener checks.
        pagerAdapter = FlashMinutesPagerAdapter2(viewpagerList, getChildFragmentManager())
        viewPager?.setAdapter(pagerAdapter)
        tabStrip?.setTextColorSeletor(R.color.flash_minutes_detail_tab_selector)
        tabStrip?.setViewPager(viewPager)
        tabStrip?.setCurrentItem(0)
        // The listener is set on the tab strip rather than on the pager, after the strip has been
        // bound to the pager.
        tabStrip?.setOnPageChangeListener(PageChangeListener())
    }

    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Position 0 is tracked as the mine tab; any other position counts as the shared tab.
         */
        override fun onPageSelected(position: Int) {
            if (position == 0) {
                Analytics.track("clickMyContent")
            } else {
                Analytics.track("clickSharedContent")
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    companion object

}
