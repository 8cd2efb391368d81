/*
 * Inserts an @mention for a resolved user into the message edit text. On a valid UserNameInfo it
 * records the display name in atNameMap, keeping any name already stored for that uid. It builds
 * "@" plus the name plus a fixed trailing character, with a span on that last character. The text
 * is inserted at the cursor, or appended when there is no selection, and then the input board
 * opens. Errors and progress are ignored.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.SpannableString
import android.text.Spanned

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText
import com.alibaba.wukong.Callback

import unnamed.StringUtils2
import unnamed.UserNameInfo

internal class UserIdentityCallback(
    private val activity: ChatMsgActivity,
    private val userIdentity: UserIdentityObject,
    private val editText: EmojiconEditText
) : Callback<Any?> {
    override fun onException(errorCode: String?, errorMessage: String?) {}

    override fun onProgress(o: Any?, progress: Int) {}

    override fun onSuccess(o: Any?) {
        val userNameInfo = o as UserNameInfo?
        if (userNameInfo == null || !userNameInfo.isValid) return

        if (!activity.atNameMap.containsKey(userIdentity.uid)) {
            activity.atNameMap.put(userIdentity.uid, userNameInfo.displayName)
        }

        val ss = SpannableString(StringUtils2.concat(arrayOf("@", userNameInfo.displayName, "\u0007")))
        ss.setSpan(" ", ss.length - 1, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val si = editText.selectionStart
        if (si < 0) {
            editText.append(ss)
        } else {
            editText.text.insert(si, ss)
        }
        activity.showInputBoardForSlash()
    }
}
