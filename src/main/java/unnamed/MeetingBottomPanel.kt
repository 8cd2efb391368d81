/*
 * Builds a tabbed bottom drawer for a meeting screen from a JSON description and keeps its styling
 * in step with drawer drags. init inflates the layout once, then parsePanelData turns the "tabs"
 * array into tab data and fragments, and setupViewPager wires them into the ViewPager and tab
 * strip, so parsing must come before pager setup. A tab tap, reselect or swipe goes through
 * selectTab, which records currentTab, switches to open-state colors and background, hides the
 * safe area and publishes the tab key on a channel. The drag callbacks track whether the drawer is
 * open, restore closed-state styling and detach web views. captureEnabled is shared between the
 * panel's touch listener and the drag callbacks, and show/hide run 200 ms linear animations
 * through DualAnimatorHolder.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.doc.WEDocInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface
import com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes.OfflineFlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.flashmeeting.FlashMeetingBottomContainer
import com.alibaba.dingtalk.flashminutes.flashmeeting.FlashMeetingCommonFragment
import com.alibaba.dingtalk.flashminutes.flashmeeting.contract.IDragTabPanel
import com.alibaba.dingtalk.flashminutes.list.local.offline.OfflineFlashMinutesListFragment
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

class MeetingBottomPanel : IDragTabPanel {

    private var viewPager: ViewPager? = null
    var activity: BaseUIActivity? = null
    /**
     * Set only by the drag callbacks; it chooses the close threshold, 0.8 while open and 0.2 while
     * closed.
     */
    private var drawerOpened = false
    /**
     * Index of the last selected tab. setupViewPager uses it to restore the page, and
     * onDrawerClosed uses it to reset the strip.
     */
    private var currentTab = 0
    /**
     * Returned by onInterceptCapture. A touch on the panel clears it, and it is set back to true
     * when the drawer finishes opening or closing.
     */
    private var captureEnabled = true
    private var context: Context? = null
    private var webView: WebViewWrapper? = null
    var tabStrip: PagerSlidingTabStrip? = null
    private var safeContainer: FrameLayout? = null
    var panelView: View? = null
    /**
     * Created lazily by show or hide; it holds the running alpha and translate animators.
     */
    private var animator: DualAnimatorHolder? = null

    // 主要 tab 列表
    val mainTabs: MutableList<MeetingPanelTabData> = mutableListOf()
    // 额外 tab 列表
    val extraTabs: MutableList<MeetingPanelTabData> = mutableListOf()

    /**
     * Pager pages in adapter order. The "summary" web fragment is inserted at index 0, and the
     * others are appended in parse order.
     */
    val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Deduplicates fragments by tab key, and a null key is a valid map key. It is cleared only in
     * onDestroy, so a second init reuses fragments that already exist.
     */
    val fragmentsByKey: MutableMap<String?, Fragment> = hashMapOf()

    /**
     * Created once, so repeated setupViewPager calls do not stack duplicate page listeners on the
     * pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Returns true only when the activity is alive, parsing succeeds, and both fragments and
     * mainTabs are non-empty. The JS callback is told success as soon as parsing succeeds, even if
     * the emptiness check then makes init return false.
     */
    override fun init(
        context: Context,
        activity: BaseUIActivity?,
        webViewWrapper: WebViewWrapper?,
        data: JSONObject,
        callback: FlashMinutesInterface.JSAPIAsyncCallback
    ): Boolean {
        this.context = context
        this.webView = webViewWrapper
        this.activity = activity
        this.webView?.requestDisallowInterceptTouchEvent(false)

        // This early return happens before the callback is invoked, so the caller gets no result
        // for a dead or null activity.
        if (activity == null || !ActivityUtils2.isActivityAlive(activity)) {
            return false
        }

        // The panel is inflated once and reused across init calls, but its child views are looked
        // up again each time.
        if (this.panelView == null) {
            this.panelView = LayoutInflater.from(context).inflate(
                R.layout.flash_minutes_meeting_bottom_container_layout, null
            )
        }

        this.tabStrip = this.panelView?.findViewById(R.id.tab_layout_view)
        this.viewPager = this.panelView?.findViewById(R.id.viewpager_content_view)
        this.safeContainer = this.panelView?.findViewById(R.id.safe_view)

        // Only mainTabs is reset here, and parsePanelData resets extraTabs itself. Fragments from
        // an earlier init stay in place.
        this.mainTabs.clear()
        val parsePanelData = this.parsePanelData(data, false)
        val result = FlashMinutesInterface.JSAPIResult()

        if (!parsePanelData) {
            result.success = false
            callback.onResult(result)
            FlashMinutesLogger.log(TAG, "load panel failed")
            return false
        }

        result.success = true
        callback.onResult(result)

        if (fragments.isEmpty() || mainTabs.isEmpty()) {
            return false
        }

        this.setupViewPager()
        // 触摸面板时暂停拖拽捕获，直到抽屉再次打开或关闭
        this.panelView?.setOnTouchListener { _, _ ->
            this@MeetingBottomPanel.captureEnabled = false
            // Returning false leaves the touch unconsumed, so the pager and child views still
            // receive it.
            false
        }
        return true
    }

    /**
     * Styles the strip, binds the adapter, restores currentTab and registers the listeners. It
     * reads fragments and mainTabs as they stand.
     */
    fun setupViewPager() {
        // With a single page the tab stretches and the indicator is hidden. Otherwise the
        // dimension is rounded, so 2.6 px becomes 3.
        if (fragments.size == 1) {
            tabStrip?.setShouldExpand(true)
            tabStrip?.setIndicatorHeight(0)
        } else {
            val floatVal = context?.resources?.getDimension(R.dimen.flash_minutes_meeting_bottom_indicator_height)
            if (floatVal != null) {
                tabStrip?.setIndicatorHeight(floatVal.roundToInt())
            }
        }

        // The !! throws a NullPointerException if activity has been cleared, for example after
        // onDestroy.
        viewPager?.adapter = FlashMinutesPagerAdapter(fragments, mainTabs, activity?.supportFragmentManager!!)
        // The pager starts in closed-state colors, and selectTab later switches it to the
        // open-state selector.
        tabStrip?.setTextColorSeletor(R.color.flash_minutes_bottom_panel_close_tab_selector)
        tabStrip?.setViewPager(viewPager)
        // Out-of-range indexes fall back to the first page; for example, currentTab 3 with 2
        // fragments selects 0.
        viewPager?.currentItem = if (currentTab < fragments.size) currentTab else 0

        // Reselecting or double-tapping the current tab still runs selectTab, so the open styling
        // is applied and the key is published again.
        tabStrip?.setOnTabReselectedListener(object : PagerSlidingTabStrip.OnTabReselectedListener {
            override fun onTabReselected(tab: Int) {
                this@MeetingBottomPanel.selectTab(tab)
            }

            override fun onTabDoubleClick(tab: Int) {
                this@MeetingBottomPanel.selectTab(tab)
            }
        })

        if (pageChangeListener == null) {
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    this@MeetingBottomPanel.selectTab(position)
                    // The shared container web view is detached on a swipe only when three things
                    // hold: the remote switch is on (default false), the position is inside
                    // mainTabs, and that tab's key is "summary".
                    if (GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(),
                            "flashminutes", "enable_fix_flash_meeting_edit_android",
                            false) && mainTabs.size > position &&
                            mainTabs[position].key == "summary") {
                        WEDocInterface.getInstance().detachWebView(
                            this@MeetingBottomPanel.activity,
                            WebViewFragmentContainerInterface.getInterfaceImpl().getWebViewWrapper()
                        )
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            }
            viewPager?.addOnPageChangeListener(pageChangeListener!!)
        }
    }

    /**
     * Adds one tab entry per array element to mainTabs or extraTabs and creates a fragment for
     * each key not yet registered. It returns false when "tabs" is missing or empty, or when an
     * entry has an empty url or title. Entries parsed before a failing one stay in the lists.
     */
    fun parsePanelData(data: JSONObject, toExtraTabs: Boolean): Boolean {
        val tabs: JSONArray? = data.optJSONArray("tabs")
        // optString yields "" for absent fields, so these values are never null.
        val bizOrder = data.optString("bizOrder")
        val userRole = data.optString("userRole")
        val bizTitle = data.optString("bizTitle")
        FlashMinutesLogger.log(
            TAG, "parsePanelData bizTitle: " + bizTitle + ", bizOrder: " + bizOrder + ", userRole: " + userRole
        )

        // extraTabs is cleared whatever toExtraTabs is, so a main-tab parse also empties it.
        this.extraTabs.clear()

        if (tabs == null || tabs.length() <= 0) {
            return false
        }

        val length = tabs.length()
        for (i in 0..<length) {
            // An element that is not an object gives a null tabObject, and so null url, key, title
            // and icon.
            val tabObject: JSONObject? = tabs.get(i) as? JSONObject
            val url = tabObject?.optString("url")
            val key = tabObject?.optString("key")
            val title = tabObject?.optString("title")
            val attachIcon = tabObject?.optString("attachIcon")

            if (StringUtils2.isEmpty(url) || StringUtils2.isEmpty(title)) {
                return false
            }

            if(title !== null) {
                if (toExtraTabs) {
                    this.extraTabs.add(MeetingPanelTabData(title, key, attachIcon, url))
                } else {
                    this.mainTabs.add(MeetingPanelTabData(title, key, attachIcon, url))
                }
            }

            // A repeated key still adds a tab entry but reuses the existing fragment; for example,
            // two "doc" entries give two tabs and one fragment.
            if (this.fragmentsByKey[key] != null) {
                continue
            }

            // "summary" becomes the front web page. "minutes" becomes the offline list when the
            // feature switch is on and bizOrder is non-empty, and a common page otherwise. Any
            // other key becomes a common page.
            when (key) {
                "summary" -> this.addWebFragment(url, key)
                "minutes" -> {
                    if (FeatureSwitch2.isOfflineMinutesListEnabled() && !TextUtils.isEmpty(bizOrder)) {
                        this.addListFragment(bizTitle, bizOrder, userRole, key)
                    } else {
                        this.addCommonFragment(url, key)
                    }
                }

                else -> this.addCommonFragment(url, key)
            }
        }

        return true
    }

    /**
     * The key is used only to register the fragment. The bundle carries the business fields plus
     * the FlashMeeting type as a string.
     */
    private fun addListFragment(bizTitle: String?, bizOrder: String?, userRole: String?, bizType: String?) {
        if (this.fragmentsByKey[bizType] != null) {
            FlashMinutesLogger.log(TAG, "has added: $bizType")
            return
        }

        val offlineFlashMinutesListFragment = OfflineFlashMinutesListFragment()
        val bundle = Bundle()
        bundle.putString("bizTitle", bizTitle)
        bundle.putString("bizOrder", bizOrder)
        bundle.putString("bizType", OfflineFlashMinutesBizType.FlashMeeting.type.toString())
        bundle.putString("userRole", userRole)
        offlineFlashMinutesListFragment.arguments = bundle
        this.fragments.add(offlineFlashMinutesListFragment)
        this.fragmentsByKey[bizType] = offlineFlashMinutesListFragment
    }

    /**
     * Registers a common page that gets its url and key through arguments; an empty url or a known
     * key is logged and skipped.
     */
    private fun addCommonFragment(url: String?, bizType: String?) {
        if (url.isNullOrEmpty()) {
            FlashMinutesLogger.log(TAG, "url is empty")
            return
        }

        if (this.fragmentsByKey[bizType] != null) {
            FlashMinutesLogger.log(TAG, "has added: $bizType")
            return
        }

        val flashMeetingCommonFragment = FlashMeetingCommonFragment()
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("bizType", bizType)
        flashMeetingCommonFragment.arguments = bundle
        this.fragments.add(flashMeetingCommonFragment)
        this.fragmentsByKey[bizType] = flashMeetingCommonFragment
    }

    /**
     * The page is created by the shared web view container, with add_doc_container set to false.
     */
    private fun addWebFragment(url: String?, bizType: String?) {
        if (url.isNullOrEmpty()) {
            FlashMinutesLogger.log(TAG, "url is empty")
            return
        }

        if (this.fragmentsByKey[bizType] != null) {
            FlashMinutesLogger.log(TAG, "has added: $bizType")
            return
        }

        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("add_doc_container", false)

        val fragment: DingtalkBaseFragment = WebViewFragmentContainerInterface.getInterfaceImpl().createFragment(bundle)

        // 文档页放在最前面
        this.fragments.add(0, fragment as Fragment)
        // The container's shared web view wrapper is told not to block parent touch interception,
        // matching what init does for its own wrapper.
        WebViewFragmentContainerInterface.getInterfaceImpl().getWebViewWrapper()?.requestDisallowInterceptTouchEvent(false)
        this.fragmentsByKey[bizType] = fragment
    }

    /**
     * Applies open-state styling for the tab, records it as current, and publishes its key only
     * when the index is inside mainTabs.
     */
    fun selectTab(tabIndex: Int) {
        this.applyTabSelectorColor()
        tabStrip?.setCurrentItem(tabIndex)
        this.currentTab = tabIndex
        this.panelView?.setBackgroundResource(R.drawable.flash_minutes_bottom_panel_shadow_bg)
        this.hideContainer()

        if (this.mainTabs.isNotEmpty() && this.mainTabs.size > currentTab) {
            val tabData = this.mainTabs[currentTab]
            publishTabClick(tabData.key)
        }
    }

    /**
     * Re-attaches the drag listener only when the panel sits directly inside a
     * FlashMeetingBottomContainer.
     */
    private fun hideContainer() {
        val panelView = this.panelView
        val parent = panelView?.parent

        if (parent is FlashMeetingBottomContainer) {
            parent.attachDragListener()
        }

        // The safe area stays hidden while a tab is active and comes back when the
        // drawer closes.
        ViewUtils.setVisibility(this.safeContainer, View.GONE)
    }

    private fun applyTabSelectorColor() {
        tabStrip?.setTextColorSeletor(R.color.flash_minutes_bottom_panel_tab_selector)
    }

    /**
     * Drag helper callbacks. Capture is allowed only while captureEnabled is true, the release
     * distance is 0, velocity-based closing is off, and release handling is never intercepted.
     */
    val dragCaptureListener: DtViewGroupDragHelper.OnCaptureListenerV2 =
        object : DtViewGroupDragHelper.OnCaptureListenerV2 {
            override fun onViewPositionChanged(curDragHolder: DtViewGroupDragHelper.DragHolder, i: Int) {}

            override fun onClose() {
                drawerOpened = false
            }

            // On opening, the shared container web view is detached rather than the wrapper passed
            // to init.
            override fun onDrawerOpened() {
                drawerOpened = true
                captureEnabled = true

                WEDocInterface.getInstance().detachWebView(
                    activity,
                    WebViewFragmentContainerInterface.getInterfaceImpl().getWebViewWrapper()
                )
            }


            // Restores the closed look: the default background, a visible safe area and
            // closed-state colors.
            override fun onDrawerClosed() {
                drawerOpened = false
                captureEnabled = true

                panelView?.setBackgroundResource(R.drawable.flash_minutes_bottom_panel_default_bg)
                ViewUtils.setVisibility(safeContainer, View.VISIBLE)
                applyCloseTabSelector()
                // The strip is reset directly rather than through selectTab, so no tab click is
                // published on close.
                tabStrip?.setCurrentItem(currentTab)

                // The wrapper stored by init is detached here, unlike onDrawerOpened.
                WEDocInterface.getInstance().detachWebView(activity, webView)
            }

            // Any drag shows the open-state styling before the drawer settles.
            override fun onDrawerDragging(offset: Int) {
                ViewUtils.setVisibility(safeContainer, View.GONE)
                applyTabSelectorColor()
                panelView?.setBackgroundResource(R.drawable.flash_minutes_bottom_panel_shadow_bg)
            }

            override fun getCloseThreshold(): Float = if (drawerOpened) 0.8f else 0.2f
            override fun getReleaseDistance(): Float = 0f
            override fun onInterceptCapture(dx: Int, dy: Int): Boolean = captureEnabled
            override fun isInterceptVelocityClose(): Boolean = false
            override fun onInterceptViewRelease(
                curDragHolder: DtViewGroupDragHelper.DragHolder,
                released: Boolean
            ): Boolean = false
        }

    /**
     * This value is passed to both animation listeners as the panel's reference height.
     */
    override fun getMDefaultHeightInPx(): Int {
        return ResourceUtils4.getDimensionPixelSize(R.dimen.flash_minutes_meeting_bottom_default_height)
    }

    /**
     * Drops references and empties both fragment registries so the next init rebuilds its pages,
     * then destroys the shared web view container. mainTabs and the views held in tabStrip are
     * kept.
     */
    override fun onDestroy() {
        this.activity = null
        this.panelView = null
        this.pageChangeListener = null
        this.fragments.clear()
        this.fragmentsByKey.clear()
        WebViewFragmentContainerInterface.getInterfaceImpl().destroy()
    }

    /**
     * The panel is made visible first. When animating, alpha runs from 0 to 1 over 200 ms, and an
     * animation already in progress makes it snap to alpha 1 instead.
     */
    override fun show(animate: Boolean) {
        if (this.animator == null) {
            this.animator = DualAnimatorHolder()
        }

        ViewUtils.setVisibility(this.panelView, View.VISIBLE)
        // Without animation the panel is simply made visible and left at its
        // current alpha.
        if (!animate || this.animator == null) {
            return
        }

        val panelView = this.panelView
        val defaultHeight = getMDefaultHeightInPx()
        val animator = this.animator

        if (animator == null || animator.isAnimating()) {
            panelView?.alpha = 1f
            ViewUtils.setVisibility(panelView, View.VISIBLE)
            return
        }

        animator.alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        animator.alphaAnimator?.interpolator = LinearInterpolator()
        animator.alphaAnimator?.duration = 200L
        animator.alphaAnimator?.addUpdateListener(DualAnimatorHolder.SlideFadeUpdateListener(panelView, defaultHeight))
        animator.alphaAnimator?.start()
    }

    /**
     * Without animation, or while another animation runs, the panel goes straight to GONE. The
     * animated path runs 1 to 0 over 200 ms and sets no visibility itself.
     */
    override fun hide(animate: Boolean) {
        if (this.animator == null) {
            this.animator = DualAnimatorHolder()
        }

        if (!animate || this.animator == null) {
            ViewUtils.setVisibility(this.panelView, View.GONE)
            return
        }

        val panelView = this.panelView
        val defaultHeight = getMDefaultHeightInPx()
        val animator = this.animator

        if (animator == null || animator.isAnimating()) {
            ViewUtils.setVisibility(panelView, View.GONE)
            return
        }

        animator.translateAnimator = ValueAnimator.ofFloat(1f, 0f)
        animator.translateAnimator?.interpolator = LinearInterpolator()
        animator.translateAnimator?.duration = 200L
        animator.translateAnimator?.addUpdateListener(DualAnimatorHolder.FadeOutUpdateListener(panelView, defaultHeight))
        animator.translateAnimator?.start()
    }

    /**
     * Closed-state text colors, also used by setupViewPager as the initial selector.
     */
    fun applyCloseTabSelector() {
        tabStrip?.setTextColorSeletor(R.color.flash_minutes_bottom_panel_close_tab_selector)
    }

    companion object {
        private const val TAG = "FlashMinutesMeetingBottomWidget"

        /**
         * Publishes a fastjson object {"tabClick": key} under event "tabClick" on the
         * "offlineminutes-list" channel, and a null key is put as is.
         */
        private fun publishTabClick(key: String?) {
            val uniqueChannel: IUniqueChannel =
                LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("offlineminutes-list")
            val jSONObject = com.alibaba.fastjson.JSONObject()
            jSONObject.put("tabClick", key)
            uniqueChannel.publish("tabClick", true, jSONObject)
        }
    }
}
