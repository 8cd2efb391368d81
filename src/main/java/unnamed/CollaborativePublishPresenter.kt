/*
 * Connects the document web view to the session's publisher. On show or resume it points the
 * publisher at a DocPublishSource capturing the web view and unmutes it; on hide or pause it
 * clears the source and mutes. Each call rereads the engine's current session and returns early
 * without a session, a web view or an enabled CollaborativePublishChannel. The frame resolution is
 * the web view's measured size when custom resolution is switched on. Otherwise it is a fixed
 * landscape or portrait preset.
 */
package unnamed

import android.view.View
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.config.VideoResolution
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.base.yuvpublish.IResolutionProvider
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.publish.CollaborativePublishContract
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.publish.CollaborativeRegularHorizontalResolution
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.publish.CollaborativeRegularVerticalResolution
import com.uc.webview.export.WebView

class CollaborativePublishPresenter : CollaborativePublishContract.Presenter {
    private var pageView: CollaborativePublishContract.View? = null
    private var confSession: IConfSession? = null

    /**
     * Must be set before show events; with no page, the web view lookup yields null and
     * onDocWebViewShow returns early.
     */
    override fun setPage(page: CollaborativePublishContract.View) {
        pageView = page
    }

    override fun onDocContextCreate() {

    }

    override fun onDocContextDestroy() {

    }

    /**
     * Resume and pause map straight to show and hide, so lifecycle and visibility changes share
     * one path.
     */
    override fun onDocContextResume() {
        onDocWebViewShow()
    }

    override fun onDocContextPause() {
        onDocWebViewHide()
    }

    override fun onDocWebViewShow() {
        ConfLog.info(TAG, "onDocWebViewShow")
        confSession = (ConfEngine.getInstance() as ConfEngine).currentSession
        if (confSession == null) {
            ConfLog.info(TAG, "onCreate: confSession = [null]")
            return
        }
        val webViewFinder = WebViewFinders
        val containerView: View? = pageView?.getWebViewContainer()
        // A null container or no web view found both log and return before the publisher is
        // touched.
        val webView: WebView = (if (containerView == null) null else webViewFinder.findWebView(containerView)) ?: run {
            ConfLog.info(TAG, "onCreate: webView = [null]")
            return
        }
        val channel = CollaborativePublishChannel.getInstance(confSession)
        // Returns when document push is disabled, since getInstance then yields null.
        val publisher = channel?.getPublisher() ?: return
        publisher.setSource(DocPublishSource(webView, object : IResolutionProvider {
            // Each preset is built once per provider on first use and reused on every later query.
            private val verticalLazy = lazy { CollaborativeRegularVerticalResolution() }
            private val horizontalLazy = lazy { CollaborativeRegularHorizontalResolution() }
            private var cachedResolution: VideoResolution? = null

            // The custom size wins when present. A null from generateCustomRes falls back to the
            // orientation preset, e.g. a landscape context gives the horizontal one.
            override fun getResolution(): VideoResolution? {
                val customResolutionEnabled = ConfFeatureSwitches.isDocumentCustomResolutionEnabled()
                val customResolution = if (customResolutionEnabled) {
                    val generated = generateCustomRes(webView)
                    generated
                } else {
                    null
                }
                return customResolution ?: if (ActivityStack.isLandscape(pageView?.getWebViewContainer()?.context)) {
                    horizontalLazy.value
                } else {
                    verticalLazy.value
                }
            }

            // Caches the last measured size where both sides are positive. A changed size replaces
            // the cache only if both sides exceed zero, so 1080x0 during layout keeps an earlier
            // 1080x1920. Before any positive measurement the result is null.
            private fun generateCustomRes(docView: WebView): VideoResolution? {
                val width = docView.measuredWidth
                val height = docView.measuredHeight
                val resolutionChanged = if (cachedResolution == null) {
                    true
                } else {
                    val width1 = cachedResolution!!.width
                    val sizeChanged = if (width1 != width) {
                        true
                    } else {
                        cachedResolution!!.height != height
                    }
                    sizeChanged
                }
                if (resolutionChanged) {
                    if (width > 0 && height > 0) {
                        // 宽度/高度都有数值，更新缓存
                        cachedResolution = VideoResolution(width, height)
                    }
                } else {
                    // docWebView的大小没有更新，使用历史分辨率
                }
                return cachedResolution
            }
        }
        ), publishCallback)
        publisher.setMute(false)
    }

    override fun onDocWebViewHide() {
        ConfLog.info(TAG, "onDocWebViewHide")
        confSession = (ConfEngine.getInstance() as ConfEngine).currentSession
        if (confSession == null) {
            ConfLog.info(TAG, "onCreate: confSession = [null]")
            return
        }
        val channel = CollaborativePublishChannel.getInstance(confSession)
        val publisher = channel?.getPublisher() ?: return
        // Detaches the frame source and mutes, but leaves the channel's publishing running;
        // stopPublish is not called here.
        publisher.setSource(null, null)
        publisher.setMute(true)
    }

    companion object {
        private const val TAG = "CollaborativePublishPresenter"
    }

    /**
     * Uses the confSession stored by the last show or hide call; failures are ignored.
     */
    private val publishCallback: DDCallback<Any?> = object : DDCallback<Any?> {
        override fun onSuccess(o: Any?) {
            // in live
            val liveManager = LiveManager.getInstance(confSession)
            if (null != liveManager && liveManager.isLiveActive) {
                liveManager.updateLayout(ConfLiveHelper.getCurrentDisplayLayout(confSession))
            }
        }

        override fun onFail(error: ErrorInfo?) {
            // do nothing
        }
    }


}
