/*
 * Hosts an H5 list page in a WebView and connects it to native screens. initViews creates a
 * runtime entry, asks the subclass for the URL and WebView, and subscribes to three events on the
 * "flashminutes-list" channel. It then configures the WebView and registers a local broadcast
 * receiver that forwards list changes to the page. Last, it calls setupTitleBar and loadPage and
 * attaches the WebView to the container. Page events arrive through one shared subscriber and run
 * on the main thread, where they open a detail or record screen, show a one-time guide, or log
 * clicks. onDestroy removes the receiver and subscriptions and releases the WebView and runtime,
 * partly through the subclass hook.
 */
package com.alibaba.dingtalk.flashminutes.list.h5.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface
import com.alibaba.dingtalk.flashminutes.list.guide.FlashMinutesListGuideBottomContainerFragment
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.IRuntimeEntry
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel
import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.MainHandler
import unnamed.PreferenceUtils
import unnamed.R
import unnamed.StringUtils

abstract class FlashMinutesWorkPlatformBaseListFragment : BaseFragment() {
    /**
     * Event names exchanged with the page; subscribe, unsubscribe and the subscriber's dispatch
     * all compare against these same strings, so they must stay in step.
     */
    private val viewDetailEvent = "viewDetail"
    private val loadFinishedEvent = "loadFinished"
    private val listContainerName = "listContainer"

    /**
     * Stays null when initViews returns early, and onDestroy then skips unregistering.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * Readable by subclasses but assigned only in initViews; clearWebViewWrapper nulls it, after
     * which the lifecycle forwards below do nothing.
     */
    var webViewWrapper: WebViewWrapper? = null
        private set

    private var container: FrameLayout? = null
    var runtimeEntry: IRuntimeEntry? = null
        private set
    /**
     * One subscriber object serves all three subscriptions. It is created lazily in
     * subscribeChannel, and unsubscribeChannel must pass the same object back.
     */
    private var subscriber: IUniSubscriber? = null

    /**
     * Called once from initViews with a non-null URL. Returning null stops setup before any
     * subscription, receiver or view is added.
     */
    abstract fun createWebView(url: String): WebViewWrapper?

    fun clearWebViewWrapper() {
        webViewWrapper = null
    }

    override fun isActive(): Boolean {
        return ActivityUtils2.isActivityAlive(activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.flash_minutes_work_platform_fragment_layout
    }

    override fun initViews() {
        container = mFragmentView.findViewById<FrameLayout>(R.id.content_container)
        // Created before createWebView runs because subclasses take their WebView from this entry.
        // It is created even when no URL is available.
        runtimeEntry = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(context)
        val pageUrl = getPageUrl()
        // A null URL is treated like a missing WebView and ends setup.
        webViewWrapper = if (pageUrl != null) createWebView(pageUrl) else null
        if (webViewWrapper == null) {
            return
        }
        // Subscriptions are made before loadPage, so the page's events already have a listener
        // when it starts.
        subscribeChannel(viewDetailEvent)
        subscribeChannel("utClick")
        subscribeChannel(loadFinishedEvent)
        val settings = webViewWrapper?.setting
        if (settings != null) {
            settings.setJavaScriptEnabled(true)
            settings.setSaveFormData(true)
            settings.setSavePassword(false)
            settings.setAllowContentAccess(true)
            settings.setAllowFileAccess(true)
            settings.setSupportZoom(true)
            settings.setDisplayZoomControls(false)
        }

        val intentFilter = IntentFilter()

        // A detail delete or rename refreshes the list. Offline create and end events go to the
        // separate offline channel with taskId, bizType and bizOrder. A title update does both.
        intentFilter.addAction("com.flash.minutes.detail.delete")
        intentFilter.addAction("com.flash.minutes.detail.rename")
        intentFilter.addAction("com.offline.minutes.create.success")
        intentFilter.addAction("com.offline.minutes.end.success")
        intentFilter.addAction("com.offline.minutes.update.title.success")
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                when (action) {
                    "com.flash.minutes.detail.delete", "com.flash.minutes.detail.rename" ->{
                        publishEvent("reloadData")
                    }
                    "com.offline.minutes.create.success" ->{
                        publishOfflineEvent("create",extractParams(intent))
                    }
                    "com.offline.minutes.end.success" ->{
                        publishOfflineEvent("end",extractParams(intent))
                    }
                    "com.offline.minutes.update.title.success" ->{
                        publishEvent("reloadData")
                        publishOfflineEvent("reloadData",extractParams(intent))
                    }
                }
            }
        }
        // Local broadcasts only reach receivers in this process; activity!! requires the fragment
        // to be attached at this point.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(receiver!!, intentFilter)
        setupTitleBar()
        loadPage()
        // A WebView taken from the cache or runtime may still sit in an earlier parent. A View can
        // have only one parent, so addView would throw unless it is detached first.
        if (webViewWrapper?.parent is ViewGroup) {
            (webViewWrapper?.parent as ViewGroup).removeView(webViewWrapper as View?)
        }
        container?.addView(webViewWrapper as View?)
    }

    abstract fun setupTitleBar()

    abstract fun getPageUrl(): String?

    abstract fun loadPage()

    override fun onResume() {
        super.onResume()
        webViewWrapper?.handleResume()
    }

    override fun onPause() {
        super.onPause()
        webViewWrapper?.handlePause()
    }

    override fun onDestroyView() {
        // Only the view is detached here, so a cached WebView can be added to a later container;
        // it is released in onDestroy.
        container?.removeView(webViewWrapper as View?)
        container = null
        mContentView = null
        mFragmentView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        receiver?.let { LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(it) }

        unsubscribeChannel(viewDetailEvent)
        unsubscribeChannel("utClick")
        unsubscribeChannel(loadFinishedEvent)
        subscriber = null
        // The WebView is prepared and cleaned up before the subclass releases the runtime. The try
        // block lets super.onDestroy still run if any step throws.
        try {
            webViewWrapper?.preDestroy()
            webViewWrapper?.cleanUp()
            releaseRuntime()
            runtimeEntry = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    abstract fun dismiss()

    abstract fun releaseRuntime()
    /**
     * Passes the shared subscriber, which is null if no subscription was ever made.
     */
    private fun unsubscribeChannel(name: String) {
        val channel = LightAppRuntimeReverseInterface.getInterfaceImpl()
                .getUniqueChannel("flashminutes-list")
        channel?.unsubscribe(name, subscriber)
    }

    private fun subscribeChannel(name: String): IUniqueChannel? {
        if (subscriber == null)
            subscriber = object : IUniSubscriber {
                override fun handleEvent(channelName: String?, eventName: String?, isSticky: Boolean, extra: String?, jsonObject: JSONObject?) {
                    val data = jsonObject
                    // Channel callbacks are posted to the main thread because they dismiss the
                    // fragment, navigate and show fragments.
                    MainHandler.getInstance().post {
                        if (eventName == viewDetailEvent) {
                            if (data != null) {
                                // The host is dismissed before the navigation starts.
                                dismiss()
                                // For "offline", the record screen receives status, taskId, title
                                // and creator in that insertion order; any other type opens the
                                // detail screen by uuid.
                                if(data.getString("type")=="offline"){
                                    val map = LinkedHashMap<String,String>()
                                    map["status"]  = data.getString("status")
                                    map["taskId"]  = data.getString("taskId")
                                    map["title"]   = data.getString("title")
                                    map["creator"] = data.getString("creator")
                                    context?.let { FlashMinutesInterface.getInstance().navToFlashMinutesRecord(it, map
                                    ) }
                                }else{
                                    context?.let { FlashMinutesInterface.getInstance().navToFlashMinutesDetail(it, data.getString("uuid"), "2") }
                                }
                            }

                        } else if (eventName == loadFinishedEvent) {
                            // The posted block may run after the fragment is detached, so the
                            // container event and guide are skipped then.
                            if(isAdded){
                                publishEvent(listContainerName)
                                // The guide appears at most once: the preference flag is set right
                                // after the guide is shown.
                                if (!PreferenceUtils.getBoolean("pref_key_flash_minutes_guide", false)) {
                                    var fragment = FlashMinutesListGuideBottomContainerFragment()
                                    fragment.show(activity?.supportFragmentManager, "FlashMinutesListGuideBottomContainerFragment")
                                    PreferenceUtils.putBoolean("pref_key_flash_minutes_guide", true)
                                }
                            }
                        } else if (eventName == "utClick") {
                            val ctrlName = data?.getString("ctrlName")
                            val args = data?.getString("args")
                            // An event with an empty ctrlName is dropped. A null args also logs
                            // nothing.
                            if (StringUtils.isEmpty(ctrlName)) {
                                return@post
                            }
                            if (args != null) {
                                val param = JSONObject.parse(args)
                                // If args does not parse to a map, null is passed as the parameter
                                // map.
                                val map = param as? MutableMap<String, String>
                                DoraemonUT.ctrlClicked(ctrlName, map)
                            }
                        }
                    }
                }
            }

        // The channel is looked up again on each call; the returned channel is not used by the
        // calls in initViews.
        val channel = LightAppRuntimeReverseInterface.getInterfaceImpl()
                .getUniqueChannel("flashminutes-list")
        channel?.subscribe(name, true, subscriber)
        return channel
    }

    companion object {

        /**
         * Sends an empty JSON payload. It lives in the companion so loadPage and the receiver can
         * call it without an instance.
         */
        fun publishEvent(eventName:String){
            val channel = LightAppRuntimeReverseInterface.getInterfaceImpl()
                    .getUniqueChannel("flashminutes-list")
            channel?.publish(eventName, true, JSONObject())
        }

        fun publishOfflineEvent(eventName:String, jsonObject: JSONObject){
            val channel = LightAppRuntimeReverseInterface.getInterfaceImpl()
                    .getUniqueChannel("offlineminutes-list")
            channel?.publish(eventName, true, jsonObject)
        }

        /**
         * Missing extras, or a null intent, leave null under each key. For example, an intent with
         * only taskId "t1" gives taskId "t1" and null bizType and bizOrder.
         */
        fun extractParams(intent: Intent?):JSONObject{
            val any = JSONObject()
            any["taskId"]       = intent?.getStringExtra("taskId")            //string
            any["bizType"]      = intent?.getStringExtra("bizType")           //string
            any["bizOrder"]     = intent?.getStringExtra("bizOrder")          //string
            return any
        }
    }
}
