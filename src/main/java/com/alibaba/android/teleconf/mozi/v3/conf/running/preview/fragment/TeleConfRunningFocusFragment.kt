/*
 * Hosts the focus screen by placing a TeleConfRunningLargeNodeContentFragment into the content
 * container once the activity is created. Back presses are consumed by resetting the current
 * session's display mode. Full-screen toggles are passed up to the parent fragment. Page name,
 * tracking code and conference-type arguments come from fixed values and the current session.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.preview.fragment

import android.os.Bundle

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.teleconf.mozi.v3.conf.running.IBackPressConsumer
import com.alibaba.android.teleconf.mozi.v3.conf.running.IFullScreenConsumer

import unnamed.getConfTypeProps
import unnamed.LayoutResetHelper
import unnamed.Logger
import unnamed.R

class TeleConfRunningFocusFragment : DingtalkBaseFragment(), IBackPressConsumer, IFullScreenConsumer {

    /**
     * 内容区域
     */
    private val contentFragment by lazy { TeleConfRunningLargeNodeContentFragment() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tele_conf_running_focus
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Replace keeps at most one fragment in the container, and commitAllowingStateLoss lets
        // the commit go through even after state was saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.layout_conf_content_fragment, contentFragment, "content")
            .commitAllowingStateLoss()
    }

    override fun onBackPressed(): Boolean {
        Logger.log(TAG, "onBackPressed")
        LayoutResetHelper.resetDisplayMode(ConfEngine.getInstance().currentSession)
        // Always returns true, so the back press counts as handled here after the display mode is
        // reset.
        return true
    }

    override fun getPageArgs(): MutableMap<String, String>? {
        return getConfTypeProps(ConfEngine.getInstance().currentSession)
    }

    override fun toggleFullScreen() {
        (parentFragment as? IFullScreenConsumer)?.toggleFullScreen()
    }

    override fun getPageName(): String {
        return "Meetings_Room"
    }

    override fun getPageSpmCnt(): String {
        return "a21hs.b61281006"
    }

    companion object {
        private const val TAG: String = "TeleConfRunningFocusFragment"

    }

}
