/*
 * Full-page variant that always takes the runtime's WebView without caching and loads a list URL
 * chosen by the running mode. It places a separate title fragment in the title container. On
 * release it destroys the WebView, clears the field, and then destroys the runtime entry. dismiss
 * does nothing, so viewDetail events only navigate.
 */
package com.alibaba.dingtalk.flashminutes.list.h5.platform

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import com.alibaba.doraemon.Doraemon
import unnamed.R

class FlashMinutesWorkPlatformListFragment : FlashMinutesWorkPlatformBaseListFragment() {

    override fun createWebView(url: String): WebViewWrapper? {
        return if (runtimeEntry != null && runtimeEntry?.webViewWrapper != null) {
            runtimeEntry?.webViewWrapper
        } else null
    }

    override fun setupTitleBar() {
        // commitAllowingStateLoss lets the title fragment be added even after the host state has
        // been saved.
        childFragmentManager.beginTransaction().replace(R.id.title_container, FlashMinutesWorkPlatformTitleFragment()).commitAllowingStateLoss()
    }

    override fun getPageUrl(): String? {
        // Every mode other than release uses the pre-release host.
        return if(Doraemon.getRunningMode() !== Doraemon.MODE_RELEASE) {
            "https://pre-notes.example/app/transcribes-list"
        } else {
            "https://notes.example/app/transcribes-list"
        }
    }

    override fun loadPage() {
        webViewWrapper?.loadUrl(getPageUrl())
    }

    override fun releaseRuntime() {
        // Runs after the base onDestroy's own preDestroy and cleanUp. handleDestroy follows, and
        // clearing the field happens before the runtime entry is destroyed.
        webViewWrapper?.preDestroy()
        webViewWrapper?.cleanUp()
        webViewWrapper?.handleDestroy()
        clearWebViewWrapper()
        runtimeEntry?.handleDestroy()
    }



    override fun dismiss() {}

}
