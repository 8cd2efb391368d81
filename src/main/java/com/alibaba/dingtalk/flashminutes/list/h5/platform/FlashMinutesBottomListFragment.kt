/*
 * Shows the list page as a child of a bottom sheet and reuses a WebView kept per URL in
 * WebViewCache, so the page does not have to load again when the sheet reopens. The base initViews
 * calls createWebView before loadPage, and createWebView records whether the cache held the page.
 * loadPage then either loads the detail URL or publishes "reloadData" on the shared channel so the
 * page already in the WebView refreshes its data. The title bar switches to the dialog header with
 * a drag guide, and its arrow closes the parent sheet through dismiss.
 */
package com.alibaba.dingtalk.flashminutes.list.h5.platform

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.list.base.AbstractBottomSheetDialogContainerFragment
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import unnamed.ActivityUtils
import unnamed.R
import unnamed.StringUtils
import unnamed.WebViewCache

class FlashMinutesBottomListFragment : FlashMinutesWorkPlatformBaseListFragment() {

    private var arrowView: IconFontTextView? = null

    // 本地是否缓存命中
    private var cacheHit: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.flash_minutes_bottom_list_fragment_layout
    }

    /**
     * Checks the cache first, then falls back to the runtime's own WebView and stores it under
     * this url so a later open can reuse it. Returns null when neither exists, and the base
     * initViews then skips the rest of its setup.
     */
    override fun createWebView(url: String): WebViewWrapper? {
        // 先从缓存里获取
        if (WebViewCache.getWebViewWrapper(url) != null){
            // 当前webview已经载入了url
            cacheHit = true
            return WebViewCache.getWebViewWrapper(url)
        }
        // 缓存没有的话使用runtime的webview并放入缓存
        if (runtimeEntry != null && runtimeEntry?.webViewWrapper != null) {
            val ddWebView = runtimeEntry?.webViewWrapper
            // An empty url is not stored in the cache, but the runtime WebView is still returned.
            if(!StringUtils.isEmpty(url) && ddWebView != null)
                WebViewCache.getWebViewMap()[url] = ddWebView
            return runtimeEntry?.webViewWrapper
        }
        return null
    }

    override fun getPageUrl(): String? {
        //url改提供公共方法 都从这个地方取

        return FlashMinutesEngine.getInstance().flashMinutes?.flashMinutesDetailPlugin?.getDetailUrl()
    }

    override fun loadPage() {
        // A cached WebView already holds the page, so the URL is not loaded again and the page is
        // asked to refresh instead.
        if(!cacheHit){
            webViewWrapper?.loadUrl(getPageUrl())
        }else{
            publishEvent("reloadData")
        }
    }

    override fun setupTitleBar() {
        val titleContainer = mFragmentView.findViewById<ConstraintLayout>(R.id.title_layout_dialog)
        titleContainer.visibility = View.VISIBLE
        val listTitleContainer = mFragmentView.findViewById<RelativeLayout>(R.id.list_title_layout)
        listTitleContainer.visibility = View.GONE
        val guideView = mFragmentView.findViewById<View>(R.id.view_drag_guide)
        guideView.visibility = View.VISIBLE
        // The dialog header is forced to 24dp; if the container has no layout params yet, it keeps
        // the height set by the layout.
        val layoutParams = titleContainer.layoutParams
        if (layoutParams != null) {
            layoutParams.height = ActivityUtils.dp2px(context, 24f)
        }
        arrowView = mFragmentView.findViewById<IconFontTextView>(R.id.iv_arrow)
        arrowView?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Closes only when hosted in the bottom sheet container fragment; in any other parent this
     * does nothing.
     */
    override fun dismiss() {
        if (parentFragment is AbstractBottomSheetDialogContainerFragment) {
            (parentFragment as AbstractBottomSheetDialogContainerFragment).dismissDialogFragment()
        }
    }

    override fun releaseRuntime() {
        // Only the runtime entry is destroyed here: the WebView keeps its cache entry and
        // webViewWrapper is not cleared, unlike the work-platform list.
        runtimeEntry?.handleDestroy()

    }

}
