/*
 * Builds a TeleConfHeaderView bound to the given conference session, filling the parent's width
 * and wrapping its content inside a FrameLayout. Returns null when either the context or the
 * session is null.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.view.TeleConfHeaderView

class HeaderViewFactory {
    companion object {

    @JvmStatic
    fun createHeaderView(context: Context?, session: IConfSession?): View? {
        context ?: return null
        session ?: return null
        return TeleConfHeaderView(context).apply {
            setConfSession(session)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
}
