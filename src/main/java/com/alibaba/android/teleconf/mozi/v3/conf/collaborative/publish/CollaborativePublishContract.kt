/*
 * Pairs a page that exposes its web view container with a presenter that receives document
 * lifecycle and web view visibility events.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.collaborative.publish

interface CollaborativePublishContract {

    interface View {
        fun getWebViewContainer(): android.view.View
    }

    interface Presenter {
        fun setPage(page: View)

        fun onDocContextCreate()

        fun onDocContextResume()

        fun onDocWebViewShow()

        fun onDocWebViewHide()

        fun onDocContextPause()

        fun onDocContextDestroy()
    }
}
