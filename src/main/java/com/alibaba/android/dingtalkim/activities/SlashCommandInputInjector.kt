/*
 * Lets the slash command guide open the input board by calling showInputBoardForSlash on the
 * runnable's activity.
 */
package com.alibaba.android.dingtalkim.activities

import com.dingtalk.slashcommand.SlashCommandGuideHelper

internal class SlashCommandInputInjector(private val parent: SlashCommandGuideRunnable) : SlashCommandGuideHelper.IInputInjector {
    override fun showInputBoard() {
        parent.activity.showInputBoardForSlash()
    }
}
