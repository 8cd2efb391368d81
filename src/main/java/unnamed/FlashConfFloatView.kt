/*
 * Builds the floating window content for a flash conference: a member view that shows the local
 * member and an operate bar, both bound to the same session in init. onShow and onDismiss form a
 * pair. They switch the member decor view's floating mode on and off, and show or hide the bar.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.SubscribeOption
import com.alibaba.android.teleconf.mozi.v3.minimize.floatview.AbstractFloatContentView
import com.alibaba.android.teleconf.mozi.v3.minimize.floatview.FloatMemberView
import com.alibaba.android.teleconf.mozi.v3.minimize.floatview.TeleFloatStyle
import com.alibaba.android.teleconf.mozi.v3.minimize.floatview.operate.FloatOperateLayout
import com.alibaba.android.teleconf.mozi.v3.view.MoziMemberDecorView

/**
 * Flash快速会议的悬浮窗
 */
internal class FlashConfFloatView(
    private val context: Context,
    private val confSession: IConfSession
) : AbstractFloatContentView() {

    private val contentView: View
    private val memberView: FloatMemberView
    private val operateLayout: FloatOperateLayout

    init {
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.layout_flash_conf_float, null)
        // 成员视图
        memberView = contentView.findViewById(R.id.video_view)
        with(memberView) {
            bindSession(confSession)
            setRoundCorner(true)
            setDecorViewStyle(0)
            // Only the first four of the eight entries get the corner radius; the last four are
            // zero.
            setRadiusArray(floatArrayOf(Dimens.cornerRadius, Dimens.cornerRadius, Dimens.cornerRadius, Dimens.cornerRadius, 0f, 0f, 0f, 0f))
            // The session is bound before the member, so the member view already holds the session
            // when the local member is attached.
            bindMember(confSession.self, SubscribeOption(true, false))
        }
        // 悬浮窗控制栏
        operateLayout = contentView.findViewById(R.id.float_operate_layout)
        operateLayout.run {
            bindSession(confSession)
        }
    }

    override fun onShow() {
        (memberView.decorView as? MoziMemberDecorView)?.run {
            setFloating(true)
        }
        operateLayout.show()
    }

    override fun onDismiss() {
        (memberView.decorView as? MoziMemberDecorView)?.run {
            setFloating(false)
        }
        operateLayout.hide()
    }

    /**
     * The container is ignored; the view inflated in init is returned every time.
     */
    override fun getContentView(container: ViewGroup?): View {
        return contentView
    }

    override fun getFloatStyle(): TeleFloatStyle {
        return TeleFloatStyle.FloatFlashConf
    }

}
