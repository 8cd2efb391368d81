/*
 * Scrolls the activity's chat list to the bottom as soon as a ChaosSceneRender animation reports
 * that it has started.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.imtools.scene.ChaosSceneRender

private class ChaosAnimationStatusListener(
    private val activity: ChatMsgActivity,
) : ChaosSceneRender.OnAnimationStatusListener {
    override fun onAnimationStart() {
        activity.scrollListToBottom()
    }
}
