/*
 * Slides the footer view in from the right when the anchor state turns on, storing the animator on
 * the host, and hides the footer at once when it turns off.
 */
package com.alibaba.android.dingtalkim.activities

import android.animation.ObjectAnimator
import android.view.View
import com.alibaba.android.dingtalkim.chat.AnchorHelper

/**
 * 展开/收起的回调
 */
internal class AnchorVisibilityListener(private val host: ChatMsgActivity) : AnchorHelper.AnchorListener {

    override fun onAnchor(isAnchor: Boolean) {
        if (isAnchor) {
            // 从右侧进行移入动画
            if (host.footerView.visibility == View.INVISIBLE) {
                host.footerView.visibility = View.VISIBLE
                host.footerView.translationX = host.footerView.width.toFloat()
            }
            host.fadeAnimator = ObjectAnimator.ofFloat(host.footerView, "translationX", host.footerView.translationX, 0f)
                .apply {
                    duration = 200
                    start()
                }
        } else {
            host.footerView.visibility = View.INVISIBLE
        }
    }
}
