/*
 * Fragment that embeds a web view from the light-app runtime and loads the "url" argument into the
 * layout's container. Setup finds the container, creates the runtime entry, takes its web view,
 * configures it and adds it to the container. Resume, pause and destroy are forwarded to the web
 * view, and destroy also tears down the runtime entry.
 */
package com.alibaba.dingtalk.flashminutes.flashmeeting

import android.view.ViewGroup

import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import com.alibaba.lightapp.runtime.IRuntimeEntry

import unnamed.ActivityUtils2
import unnamed.AppResources11

class FlashMeetingCommonFragment : BaseFragment() {

    private var webView: WebViewWrapper? = null

    private var container: ViewGroup? = null

    private var runtimeEntry: IRuntimeEntry? = null

    private var url: String? = null

    override fun getLayoutResId(): Int {
        return AppResources11.LayoutIds.flash_minutes_offline_list_fragment_layout
    }

    override fun setupWebView() {
        // This depends on the fragment view being inflated; if it is not, container is null and
        // the web view is never added.
        container = view?.findViewById(AppResources11.IdRes.doc_webview_container)
        val arguments = this.arguments
        url = arguments?.getString("url")
        runtimeEntry = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(context)
        webView = runtimeEntry?.getWebViewWrapper()
        // Enables JavaScript and file and content access, keeps form data but not passwords, and
        // turns zoom off.
        webView?.getSetting()?.let { settings ->
            settings.javaScriptEnabled = true
            settings.saveFormData = true
            settings.savePassword = false
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.setSupportZoom(false)
            settings.displayZoomControls = false
        }
        // Added before loading, so the page renders inside the container.
        container?.addView(webView)
        webView?.loadUrl(url)
    }

    override fun isActive(): Boolean {
        return ActivityUtils2.isActivityAlive(activity)
    }

    override fun onResume() {
        super.onResume()
        webView?.handleResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.handlePause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The runtime entry is destroyed before its web view; nulling the fields turns later
        // lifecycle calls into no-ops.
        runtimeEntry?.handleDestroy()
        webView?.handleDestroy()
        webView = null
        container = null
    }
}
