/*
 * Shows an audio call session as a small floating window: it inflates a layout, loads the other
 * member's avatar, and switches its controls to match the session state. Construction registers
 * the view as a listener on the session and on the local member, and onDismiss removes both
 * listeners and stops the timer, so each setup has a matching teardown. Session state events and
 * local-member events both lead to updateControls, which is the one place that rewrites
 * visibility, texts, colors and click actions. The elapsed-time label is refreshed by a runnable
 * that reposts itself every second on the main handler.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.ConfPreset
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.teleconf.mozi.v3.minimize.floatview.AbstractFloatContentView
import com.alibaba.android.teleconf.mozi.v3.minimize.floatview.TeleFloatStyle
import com.alibaba.android.teleconf.mozi.view.MicIconFontView
import com.alibaba.android.teleconf.widget.TeleVideoAnimationFrameLayout
import com.alibaba.doraemon.utils.StringUtils

/**
 * The session is nullable and every use of it goes through a safe call, so a null session leaves
 * the view with no listeners and with controls that no state branch changes.
 */
internal class AudioTalkFloatView(
    context: Context,
    private var session: IConfSession?
) : AbstractFloatContentView(), ConfMember.StateChangeListener, IConfSession.ConfStateListener {

    private var rootView: View

    /**
     * After each run this reposts itself with a 1000 ms delay, so once posted it keeps ticking
     * until removeCallbacks is called; restartDurationTimer removes any pending post before
     * posting, so repeated restarts do not stack extra chains.
     */
    private val durationRunnable: Runnable = object : Runnable {
        override fun run() {
            durationText?.run {
                // The text is recomputed from the session on every tick, so a restarted timer
                // shows the session's duration rather than counting again from zero.
                text = ConfTypeUtils.formatDuration(session)
            }
            MainHandler.getHandler().postDelayed(this, 1000L)
        }
    }
    private var durationText: TextView? = null

    private var animationFrame: TeleVideoAnimationFrameLayout

    private var userControlLayout: View
    private var userControlIcon: IconFontTextView
    private var userControlText: TextView
    private var micIcon: MicIconFontView

    /**
     * Cached here so that onDismiss removes the listener from the same member it was added to, and
     * so that member events can be compared against it.
     */
    private var selfMember: ConfMember? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, and the same instance is returned every time getContentView is
        // called.
        rootView = inflater.inflate(R.layout.layout_audio_talk_float_v3, null)
        animationFrame = rootView.findViewById(R.id.lyt_anim_parent_view)

        // Looks up the member that NonSelfMemberFilter accepts; a failed lookup does nothing, so
        // the avatar stays as the layout defines it.
        MemberQuery.query(session?.getMember(NonSelfMemberFilter),
            object : DDCallback<UserProfileObject> {
                override fun onSuccess(userInfo: UserProfileObject?) {
                    rootView.findViewById<AvatarImageView>(R.id.icon_user_avatar).setAvatar(userInfo?.nick, userInfo?.avatarMediaId)
                }

                override fun onFail(error: ErrorInfo?) {
                }
            }
        )

        durationText = rootView.findViewById(R.id.txt_state_duration)
        userControlLayout = rootView.findViewById(R.id.lyt_user_control)
        // This first click action ends the session; updateControls replaces it in the Running and
        // Incoming states, so it stays in effect only while the session is in some other state.
        userControlLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                session?.terminate()
            }
        })
        userControlIcon = rootView.findViewById(R.id.icon_user_control)
        userControlText = rootView.findViewById(R.id.txt_user_control)
        micIcon = rootView.findViewById(R.id.icon_mic_control)
        micIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ConfMuteHelper.toggleMute(session)
            }
        })
        updateControls()

        session?.addConfStateListener(this)
        selfMember = session?.self
        selfMember?.addStateChangeListener(this)

        // Runs again after the listeners are attached; in the Running state this restarts the
        // timer a second time, which does no harm because restartDurationTimer clears the pending
        // post first.
        updateControls()

        // 通话界面隐藏操作按钮的灰度开关
        if (ConfFeatureSwitches.isFloatActionButtonHidden()) {
            // Applied after all other setup; updateControls changes this layout's listeners and
            // text but never its visibility, so the layout stays hidden.
            userControlLayout.visibility = View.GONE
        }
    }

    /**
     * Example: Incoming shows a green answer button and the waiting text and hides the mic;
     * Running starts the timer, shows the mic, and makes the control layout toggle mute; Ended
     * stops the timer and the mic icon. Any other state leaves the views as they are.
     */
    private fun updateControls() {
        when (session?.state) {
            IConfSession.ConfState.Running -> {
                restartDurationTimer()
                userControlIcon.visibility = View.GONE
                micIcon.visibility = View.VISIBLE
                micIcon.run {
                    MicIconBinder.bind(this, session)
                    start()
                    // The mic state sets both the icon color (white when open, red when muted) and
                    // the label of the control layout.
                    val isOpen = session?.isMicOpen!!
                    setTextColor(ResourceUtils.getColor(if (isOpen) R.color.ui_common_white1_color else R.color.ui_common_red1_color))

                    userControlText.setText(if (isOpen) R.string.conf_txt_voip_slience else R.string.dt_conf_cancel_mute)
                    // In the Running state the control layout and the mic icon both toggle mute.
                    userControlLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ConfMuteHelper.toggleMute(session)
                        }
                    })
                }
            }
            IConfSession.ConfState.Incoming -> {
                userControlIcon.visibility = View.VISIBLE
                userControlIcon.setTextColor(ResourceUtils.getColor(R.color.ui_common_green1_color))
                micIcon.visibility = View.GONE
                durationText?.setText(R.string.dt_conference_voip_waiting_accept)
                userControlIcon.setText(R.string.icon_phone_fill)
                userControlText.setText(R.string.conf_txt_voip_answer)
                userControlLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The answer request turns the camera off through the preset it holds, and
                        // passes a null callback, so the result of accepting is not observed here.
                        val request: AcceptRequest = AcceptRequest()
                        val config = ConfPreset()
                        request.preset = config
                        val preset = request.preset
                        preset.isCameraOpen = false
                        session?.accept(request, null)
                    }
                })
            }
            IConfSession.ConfState.Ended -> {
                MainHandler.getHandler().removeCallbacks(durationRunnable)
                val endMessage = ConfEndMessageFormatter.format(session)
                // If the end message is blank, the last duration text that was ticked stays on
                // screen.
                if (!StringUtils.isBlank(endMessage)) {
                    durationText?.text = endMessage
                }
                micIcon.stop()
            }
            else -> {}
        }
    }

    override fun getContentView(parent: ViewGroup): View {
        return rootView
    }

    override fun getFloatStyle(): TeleFloatStyle {
        return TeleFloatStyle.FloatWindow
    }

    /**
     * Stops the ticking and detaches from the session and the local member.
     */
    override fun onDismiss() {
        MainHandler.getHandler().removeCallbacks(durationRunnable)
        session?.removeConfStateListener(this)
        selfMember?.removeStateChangeListener(this)
    }

    /**
     * On a move to Running the controls are refreshed from the rotation animation's progress
     * callback rather than at once, so the switch to the running layout happens during the
     * rotation; a new listener is set on every move to Running.
     */
    override fun onStateChange(oldState: IConfSession.ConfState?, newState: IConfSession.ConfState?) {
        if (newState == IConfSession.ConfState.Running) {
            animationFrame.applyRotation()
            animationFrame.run {
                setAnimationListener(object : TeleVideoAnimationFrameLayout.ApplyRotationAnimationListener {
                    override fun onApplyProgress(
                        view: TeleVideoAnimationFrameLayout,
                        show: Boolean
                    ) {
                        updateControls()
                    }

                    override fun onApplyStart(
                        view: TeleVideoAnimationFrameLayout,
                        show: Boolean
                    ) {
                    }

                    override fun onApplyEnd(
                        view: TeleVideoAnimationFrameLayout,
                        show: Boolean
                    ) {
                    }

                })
            }
        } else {
            updateControls()
        }
    }

    /**
     * Only events about the local member are handled. A Mic event shows a toast only when the
     * local member caused it, and always refreshes the controls. For AttendSubStatus, a sub code
     * of 22 stops the timer and shows the paused text; otherwise, if the extras report a previous
     * sub code of 22 (for example 22 then 0), the timer restarts.
     */
    override fun onStateChange(result: ConfMember.StateChangeEvent?) {
        if (result?.getMember() == selfMember) {
            if (result?.getType() == ConfMember.StateType.Mic) {
                // 静音
                if (result?.getCause() == ConfMember.StateCause.Self) {
                    selfMember?.run {
                        TeleConfToast.getInstance().notifyMuteState(isMicOpen)
                    }
                }
                updateControls()
            } else if (result?.getType() == ConfMember.StateType.AttendSubStatus) {
                val member: ConfMember? = result?.getMember()
                if (member?.subCode == 22) {
                    // 通话暂停
                    MainHandler.getHandler().removeCallbacks(durationRunnable)
                    durationText?.text = ResourceUtils.getString(R.string.dt_mozi_talk_paused_tips)
                } else if (ConvertUtils.toInt(result?.getExtras()?.get("k_pre_sub_code")) == 22) {
                    // 通话恢复
                    restartDurationTimer()
                }
            }
        }
    }

    private fun restartDurationTimer() {
        MainHandler.getHandler().removeCallbacks(durationRunnable)
        MainHandler.getHandler().post(durationRunnable)
    }

    companion object

}
