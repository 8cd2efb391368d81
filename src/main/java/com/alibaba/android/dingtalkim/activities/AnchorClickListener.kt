/*
 * Handles a tap on the anchor tip by clearing input and hiding the input panel before jumping to
 * the stored message, logging the anchor text.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.Logger

/**
 * 点击锚点跳转到对应消息
 */
internal class AnchorClickListener(
    private val host: ChatMsgActivity,
    private val anchorText: String?,
    private val message: Message
) : View.OnClickListener {


    override fun onClick(v: View?) {
        host.clearInput()
        Logger.log("anchor click, text=", anchorText)
        host.hideInputPanel()
        host.gotoMessage(message)
    }
}
