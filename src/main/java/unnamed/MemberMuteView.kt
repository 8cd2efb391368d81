/*
 * Settings row that shows the "mute on join" policy and opens the member-mute dialog when clicked.
 * The policy is the session's remote-extension value "mute_on_join". When that value is empty, a
 * stored default count is used instead, and the number is mapped to one of three status strings.
 * resume registers for value changes and refreshes, update refreshes, and pause unregisters; only
 * changes to that key cause a refresh. A red dot marks the row until the first click, and
 * WatermarkPrefs stores that it was shown.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.IStyle
import com.alibaba.android.teleconf.moban.interfaces.IStyleableView
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam
import com.alibaba.android.teleconf.mozi.fragment.TeleConfMemberMuteContainerFragment
import com.alibaba.android.teleconf.mozi.setting.item.ISettingItemViewStyle
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class MemberMuteView : TextSettingItemView(), View.OnClickListener, ValueExtension.ValueChangeListener, IStyleableView {

    private lateinit var memberMuteRedDotTips: View
    private lateinit var memberMuteStatusText: TextView
    /**
     * Tag under which the member-mute dialog fragment is shown.
     */
    private val fragmentTag = "TeleConfMemberMuteContainerFragment"

    override fun getLayoutId(): Int {
        // This layout must hold the ids looked up in initialize; a missing red-dot view makes `!!`
        // throw.
        return AppResources9.layout.layout_conf_video_conf_member_mute_setting;
    }

    override fun initialize(initContext: AbstractTeleConfView.InitContext) {
        super.initialize(initContext)
        val root = rootView as View
        root.setOnClickListener(this)

        var view: View? = root.findViewById(AppResources9.id.fl_watermark_red_dot)
        // The dot shows only until markRedDotTipsShown has been called once in onClick.
        view!!.visibility = if (WatermarkPrefs.isRedDotTipsShown()) View.GONE else View.VISIBLE
        memberMuteRedDotTips = view

        view = root.findViewById(AppResources9.id.fl_watermark_status_tv)
        // The cast throws if the view is missing or is not a TextView.
        memberMuteStatusText = view as TextView
    }

    override fun setStyle(style: IStyle) {
        // A style that is not an ISettingItemViewStyle leaves the background as it is;
        // super.setStyle is not called.
        val iv = style as? ISettingItemViewStyle
        if(iv != null) {
            rootView.setBackgroundColor(iv.backgroundColor)
        }
    }

    override fun resume(resumeContext: IResumeContext) {
        super.resume(resumeContext)
        confSession?.remoteExtension?.addValueChangeListener(this)
        val session = confSession
        refreshMuteStatus(session)
    }

    override fun update(updateParam: IUpdateParam) {
        super.update(updateParam)
        refreshMuteStatus(confSession)
    }

    override fun pause(pauseContext: IPauseContext) {
        super.pause(pauseContext)
        confSession?.remoteExtension?.removeValueChangeListener(this)
    }

    private fun refreshMuteStatus(session: IConfSession?) {
        val allowed = ConfTypeUtils.isAllowed(session, true)
        val rootView = rootView
        rootView.visibility = if (allowed) View.VISIBLE else View.GONE
        // Reads the confSession property, not the session parameter.
        val s: String? = confSession?.remoteExtension?.getValue("mute_on_join")
        // Starts at 0, so a non-empty value that does not parse, such as "abc", counts as 0 ("not
        // enabled") instead of using the stored default.
        var i = 0
        if(!TextUtils.isEmpty(s)) {
            try {
                if(s!=null) {
                    i = s.toInt()
                }
            } catch (e: java.lang.Exception) {
                // ignore
            }
        } else {
            // Only a null or empty raw value uses the stored default count.
            i = WatermarkPrefs.getDefaultMuteCount()
        }
        // 0 maps to the "not enabled" string, a negative count to the device-message string, and a
        // positive count such as 3 to the "more than count" string; the count itself is not put
        // into the text.
        memberMuteStatusText.setText(
            when {
                i == 0 -> {
                    AppResources9.string.df_conf_watermark_not_enabled
                }
                i < 0 -> {
                    AppResources9.string.dt_conf_mozi_device_open_message
                }
                else -> {
                    AppResources9.string.dt_conf_video_auto_mute_more_then_count
                }
            }
        )
    }

    override fun onClick(v: View?) {
        // Acts only on a click whose view id is fl_watermark; the listener is on the root view, so
        // the layout root must carry that id.
        if (v?.id == AppResources9.id.fl_watermark) {
            memberMuteRedDotTips.visibility = View.GONE
            WatermarkPrefs.markRedDotTipsShown()
            val fragment = TeleConfMemberMuteContainerFragment()
            fragment.show(fragmentManager, fragmentTag)
        }
    }

    override fun onValueChange(key: String?, oldValue: String?, newValue: String?) {
        // Changes to other remote-extension keys are ignored.
        if (TextUtils.equals(key, "mute_on_join")) {
            refreshMuteStatus(confSession)
        }
    }

}
