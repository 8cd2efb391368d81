/*
 * Sends the typed input when the keyboard reports the send action or IME_NULL, as a hardware Enter
 * key does, and consumes that action. Every other action id returns false so the default handling
 * runs.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

private class EditorActionListener(private val activity: ChatMsgActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
            activity.sendInput()
            return true
        }
        return false
    }
}
