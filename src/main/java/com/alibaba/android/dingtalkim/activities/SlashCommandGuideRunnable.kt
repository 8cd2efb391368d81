/*
 * Schedules the slash command guide when the activity has a slash command helper. It lazily
 * creates one SlashCommandGuideHelper per activity, wired to the input board and to an injector
 * that can open the board. If the guide should show for the edit text's parent, it registers the
 * helper's idle handler on this thread's queue.
 */
package com.alibaba.android.dingtalkim.activities

import android.os.Looper

import com.dingtalk.slashcommand.SlashCommandGuideHelper
import com.dingtalk.slashcommand.`SlashCommandGuideHelper$1`

internal class SlashCommandGuideRunnable(val activity: ChatMsgActivity) : Runnable {
    override fun run() {
        if (activity.slashCommandHelper == null) return
        if (activity.slashCommandGuideHelper == null) {
            activity.slashCommandGuideHelper =
                SlashCommandGuideHelper(
                    activity.self,
                    activity.inputBoard,
                    SlashCommandInputInjector(this)
                )
        }
        val helper = activity.slashCommandGuideHelper
        val editTextParent = activity.inputBoard.getSendMessageEditTextParent()
        if (helper.shouldShowGuide(editTextParent)) {
            if (helper.idleHandler == null) {
                helper.idleHandler = `SlashCommandGuideHelper$1`(helper, editTextParent)
            }
            // Removing before adding keeps the same handler from being queued twice when this runs
            // repeatedly.
            Looper.myQueue().removeIdleHandler(helper.idleHandler)
            Looper.myQueue().addIdleHandler(helper.idleHandler)
        }
    }
}
