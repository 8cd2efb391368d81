/*
 * Sets the activity's isPicMode from the text context menu: true only after PASTE, and false for
 * any other item or a null menu.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener

internal class TextContextMenuListener(
    private val activity: ChatMsgActivity
) : OnTextContextMenuClickListener {

    override fun onClick(menu: OnTextContextMenuClickListener.Menu?) {
        if (menu == OnTextContextMenuClickListener.Menu.PASTE) {
            activity.isPicMode = true
        } else {
            activity.isPicMode = false
        }
    }
}
