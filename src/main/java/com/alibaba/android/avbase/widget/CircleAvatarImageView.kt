/*
 * An AvatarImageView whose showAvatar and showAvatarInList calls are sent to the base class's
 * circular variants, so callers keep their call sites and get circular avatars.
 */
package com.alibaba.android.avbase.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView

class CircleAvatarImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AvatarImageView(context, attrs, defStyleAttr) {

    override fun showAvatar(tag: String?, token: String?)
            = super.showCircleAvatar(tag, token)

    override fun showAvatarInList(tag: String?, token: String?, view: AbsListView?)
            = super.showCircleAvatarInList(tag, token, view)
}
