/*
 * Guide presenter contract: create with a session and parent view, then show, dismiss and destroy.
 */
package com.alibaba.android.teleconf.mozi.guide

import android.view.View
import com.alibaba.android.mozisdk.conf.IConfSession

interface TeleNewerGuidePresenter {

    fun create(session: IConfSession?, parent: View?)

    fun show()

    fun dismiss(markExpose: Boolean)

    fun destroy()

}
