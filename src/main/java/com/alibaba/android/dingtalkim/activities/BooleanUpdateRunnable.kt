/*
 * When run, passes the captured lock flag to the activity's applyInputMode, so the input-mode
 * change can be posted and applied later.
 */
package com.alibaba.android.dingtalkim.activities

private class BooleanUpdateRunnable(
    private val activity: ChatMsgActivity,
    private val mLocked: Boolean
) : Runnable {
    override fun run() {
        activity.applyInputMode(mLocked)
    }
}
