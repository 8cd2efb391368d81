package unnamed

import android.widget.TextView
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfManageDialogFragmentV4
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 会中底部标签页-成员: the control bar's member tab; a tap opens the member list
 * (TeleConfManageDialogFragmentV4) of the meeting.
 */
class MemberManageTabView : AbstractTeleConfView() {

    override fun init(initContext: AbstractTeleConfView.InitContext) {
        super.init(initContext)
        rootView.findViewById<TextView>(R.id.tv_icon).text = StringResolver.resolve(R.string.icon_people_fill)
        rootView.findViewById<TextView>(R.id.tv_label).text = StringResolver.resolve(R.string.dt_conf_manage_title)
        rootView.setOnClickListener {
            ClickTracker.trackClickWithSpm("a21hs.b61281006", "member", null)
            TeleConfManageDialogFragmentV4.show(initContext.fragmentManager, FRAGMENT_TAG)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.teleconf_layout_mozi_video_conf_bottom_control_tab_v2
    }

    companion object {
        const val FRAGMENT_TAG = "fragment_tag_member_manage"
    }
}
