/*
 * Inserts the text held in builder into the chat input once an asynchronous emoji step reports
 * success, then restores keyboard and cursor state. onSuccess reads builder only at callback time,
 * so whatever it holds then is inserted. Two Runnables posted on the edit text run later and check
 * activity.isDestroyed() first, because they may fire after the screen is gone.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.SpannableString
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText
import com.alibaba.wukong.Callback

internal class EmojiInsertCallback(
    private val activity: ChatMsgActivity,
    private val builder: StringBuilder,
    private val text: EmojiconEditText
) : Callback<Any> {

    override fun onException(code: String?, reason: String?) {}

    override fun onSuccess(result: Any?) {
        val value = SpannableString(builder.toString())
        // Mark every placeholder character with a span
        for (index in 0 until value.length) {
            if (value[index] == '\u0007') {
                value.setSpan(" ", index, index + 1, 17)
            }
        }
        // In voice mode or with the emotion board open the keyboard is shown at once; otherwise
        // refreshInputState is only scheduled 200 ms later.
        if (activity.isVoiceMode() || activity.isEmotionBoardShown()) {
            activity.showKeyboard()
        } else {
            text.postDelayed(RefreshAfterInsert(), 200)
        }
        // Inserts at the current selection start, then moves the caret to the end of the whole
        // text, not to the end of the inserted piece.
        text.getText().insert(text.getSelectionStart(), value)
        text.setSelection(text.getText().length)
        text.postDelayed(ShowCursorTask(), 500)
    }

    override fun onProgress(data: Any?, progress: Int) {}

    private inner class RefreshAfterInsert : Runnable {
        override fun run() {
            if (!activity.isDestroyed()) {
                activity.refreshInputState()
            }
        }
    }

    private inner class ShowCursorTask : Runnable {
        override fun run() {
            if (!activity.isDestroyed()) {
                text.setCursorVisible(true)
            }
        }
    }
}
