/*
 * Shows the waiting screen of an audio talk call: the talker's info, call status text, a reminder
 * banner, animated dots and a bottom control bar. When the call ends, the same screen becomes an
 * end page with an error message, a business-call entry and a normal-call entry. The presenter
 * drives the fragment through the update and show callbacks. initViews must run first, because it
 * caches the conference session and assigns the views every other method touches. Feature switches
 * choose the layout, the reminder view and how the control bar is built, and showEndPage repeats
 * the same control-bar switch to hide it.
 */
package com.alibaba.android.teleconf.mozi.v3.audio

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import com.alibaba.android.dingtalkbase.mvp.core.BaseMvpFragment
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.data.TeleRemindItem
import com.alibaba.android.teleconf.listeners.OnFragmentCallback
import com.alibaba.android.teleconf.mozi.`object`.McsUserInfo
import com.alibaba.android.teleconf.mozi.presenter.TeleAudioTalkCallingContract
import com.alibaba.android.teleconf.mozi.v3.widget.AudioCallBottomControlBar
import com.alibaba.android.teleconf.mozi.v3.widget.CommonBottomControlBar
import com.alibaba.android.teleconf.widget.DotsProgressBar
import com.alibaba.android.teleconf.widget.McsUserInfoLayout
import com.alibaba.android.teleconf.widget.TeleReminderView
import com.alibaba.android.teleconf.widget.TeleReminderViewV2

import unnamed.replaceSelfWithView
import unnamed.setVisible
import unnamed.ClickTracker
import unnamed.ConfFeatureSwitches
import unnamed.ConfMuteHelper
import unnamed.ConfTypeUtils
import unnamed.AudioCallControlBarFactory
import unnamed.R
import unnamed.TeleAudioTalkPresenterV3
import unnamed.TrackerManager

class TeleAudioTalkCallingFragmentV3 : BaseMvpFragment<TeleAudioTalkPresenterV3>(), TeleAudioTalkCallingContract.View {
    private lateinit var userInfoLayout: McsUserInfoLayout
    private lateinit var callStatusView: TextView
    /**
     * Only one of this field and reminderTextViewV2 is assigned, chosen by useReminderV2. Touching
     * the other one throws UninitializedPropertyAccessException, so every use branches on
     * useReminderV2.
     */
    private lateinit var reminderTextView: TeleReminderView
    private lateinit var reminderTextViewV2: TeleReminderViewV2
    private lateinit var bizCallButton: View
    private lateinit var minifyWindowView: View
    private lateinit var dotsProgressBar: DotsProgressBar
    /**
     * Stays null when the factory path finds no ViewStub, so every use goes through a safe call.
     */
    private var controlBar: AudioCallBottomControlBar? = null
    /**
     * Snapshot of presenter.isBizCallValid() taken in initViews; showEndPage reads it to decide
     * whether to offer the business-call entry.
     */
    private var bizCallValid = false
    /**
     * Set only when the host activity implements OnFragmentCallback; otherwise showRunningFragment
     * does nothing.
     */
    private var fragmentCallback: OnFragmentCallback? = null
    /**
     * Cached in initViews. Before that, getPageName, getPageSpmCnt and BizCallClickListener see
     * null.
     */
    private var confSession: IConfSession? = null
    /**
     * Kept so onDestroy can dismiss a confirmation dialog that is still showing.
     */
    private var alertDialog: AlertDialog? = null
    private var useReminderV2 = false

    override fun initViews() {
        // Read first because the SPM lookup in the minify click handler and the cloud-call checks
        // below depend on it.
        confSession = ConfEngine.getInstance().getCurrentSession()
        useReminderV2 = ConfFeatureSwitches.isTalkReminderViewV2Enabled()
        minifyWindowView = mFragmentView.findViewById(R.id.btn_minify_window)
        minifyWindowView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ClickTracker.trackClickWithSpm(getPageSpmCnt(), "minify_window", null)
                ConfMuteHelper.minifyWindow(activity)
            }
        })
        userInfoLayout = mFragmentView.findViewById(R.id.lyt_user_info)
        callStatusView = mFragmentView.findViewById(R.id.txt_call_status)
        if (useReminderV2) {
            reminderTextViewV2 = mFragmentView.findViewById(R.id.reminder_view_v2)
        } else {
            reminderTextView = mFragmentView.findViewById(R.id.reminder_view)
        }
        dotsProgressBar = mFragmentView.findViewById(R.id.dots_progress_bar)
        dotsProgressBar.setDotsCount(3)
        dotsProgressBar.setShowDotsCount(3)
        // There are two ways to build the bar. With the switch on, the factory builds it in code
        // for the current session and swaps it in for the stub. With the switch off, the factory
        // only picks the layout the stub inflates.
        if (ConfFeatureSwitches.isOptAudioTalkBottomTabInflate()) {
            val lytControlView = mFragmentView.findViewById<ViewStub>(R.id.lyt_control_view)
            if (null != lytControlView) {
                val controlBar = AudioCallControlBarFactory.createControlBar(lytControlView.context, ConfEngine.getInstance().getCurrentSession())
                this.controlBar = controlBar
                lytControlView.replaceSelfWithView(controlBar)
            }
        } else {
            val lytControlView = mFragmentView.findViewById<ViewStub>(R.id.lyt_control_view)
            if (null != lytControlView) {
                lytControlView.layoutResource = AudioCallControlBarFactory.getControlBarLayoutId(confSession)
            }
            controlBar = lytControlView?.inflate() as AudioCallBottomControlBar
        }

        // Gives the bar this fragment's activity, page SPM and childFragmentManager.
        controlBar?.bindHost(object : CommonBottomControlBar.Host {
            override fun getActivity(): Activity {
                return this@TeleAudioTalkCallingFragmentV3.activity as Activity
            }

            override fun getSpm(): String {
                return this@TeleAudioTalkCallingFragmentV3.getPageSpmCnt()
            }

            override fun getFragmentManager(): FragmentManager {
                return childFragmentManager
            }
        })

        if (activity is OnFragmentCallback) {
            fragmentCallback = activity as OnFragmentCallback
        }
        // presenter is nullable; each call is skipped when it is null, and bizCallValid then falls
        // back to false.
        presenter?.init()
        bizCallValid = presenter?.isBizCallValid() ?: false
        // The in-call business-call button appears only when the presenter allows it. Confirming
        // the dialog ends the current session before creating the business call.
        if (presenter != null && presenter!!.isBizCallValidInCalling) {
            bizCallButton = mFragmentView.findViewById(R.id.btn_create_biz_call)
            bizCallButton.visibility = View.VISIBLE
            bizCallButton.setOnClickListener {
                alertDialog = DDAppCompatAlertDialog.Builder(this@TeleAudioTalkCallingFragmentV3.context)
                    .setMessage(R.string.dt_will_switch_to_biz_call)
                    .setPositiveButton(R.string.dt_conf_callselect_btn_make_call,
                        DialogInterface.OnClickListener { _, _ ->
                            DDLog.d("TeleAudioTalkCallingFragmentV3", "[TeleAudioTalkCallingFragmentV3] create cloud call")
                            TrackerManager.getInstance().ctrlClicked("page_audio_talk", "click_create_pstn_call", null)
                            presenter?.getConfSession()?.terminate()

                            presenter?.createBizCall()
                        }
                    )
                    .setNegativeButton(R.string.dt_common_cancel,null)
                    .show()
            }
        }
        // For cloud calls, the title icon is hidden and the title shows the business-call name.
        if (ConfTypeUtils.isCloudCall(confSession)) {
            mFragmentView.findViewById<View>(R.id.iv_audio_title).visibility = View.GONE
            mFragmentView.findViewById<TextView>(R.id.tv_audio_title).setText(R.string.dt_conference_bizcall_name)
        }
        // The bar gets the session's preset only when ConfTypeUtils says this session needs an
        // update.
        if (ConfTypeUtils.needsPresetUpdate(confSession)) {
            controlBar?.onPresetChanged(confSession?.confPreset)
        }
        if (useReminderV2) {
            reminderTextViewV2.initReminder()
        } else {
            reminderTextView.initReminder()
        }
    }

    /**
     * Both layouts must contain every view id that initViews and showEndPage look up without a
     * null check.
     */
    override fun getLayoutId(): Int {
        return if (ConfFeatureSwitches.isNewAudioTalkControlBtnStyleEnabled()) R.layout.fragment_tele_audio_talk_calling_v4 else R.layout.fragment_tele_audio_talk_calling_v3
    }

    /**
     * Depends on confSession, so the result differs before and after initViews caches the session.
     */
    override fun getPageName(): String {
        return if (ConfTypeUtils.isCloudCall(confSession)) "VoiceCall_ToTele_Waiting" else "VoiceCall_Conf_Waiting"
    }

    override fun getPageSpmCnt(): String {
        return if (ConfTypeUtils.isCloudCall(confSession)) "a21hs.b57277346" else "a21hs.b90889595"
    }

    override fun updateTalkerInfo(talker: McsUserInfo?) {
        userInfoLayout.setUser(talker)
    }

    override fun updateCallStatus(status: String) {
        callStatusView.text = status
    }

    override fun updateReminderView(remindItem: TeleRemindItem?) {
        if (useReminderV2) {
            reminderTextViewV2.updateReminder(remindItem)
        } else {
            reminderTextView.updateReminder(remindItem)
        }
    }

    override fun updateDotsProgressBarStatus(isUsed: Boolean) {
        // Stopping first means start always begins from a stopped bar.
        dotsProgressBar.stop()
        if (isUsed) {
            dotsProgressBar.start()
        } else {
            dotsProgressBar.stop()
        }
    }

    override fun updateControlView() {
        controlBar?.refresh()
    }

    override fun showRunningFragment() {
        // Asks the host activity to switch to the running page, tagged audioTalkCalling.
        fragmentCallback?.showRunningFragment("audioTalkCalling")
    }

    override fun showEndPage(endMsg: String) {
        ClickTracker.trackClick("show_end_page")
        // Status text is cleared, and endMsg is shown as an ERROR-level reminder in whichever
        // reminder view is in use.
        updateCallStatus("")
        updateReminderView(TeleRemindItem.Builder().setMessage(endMsg).setLevel(TeleRemindItem.Level.ERROR).build())
        minifyWindowView.visibility = View.GONE
        // Mirrors the switch in initViews. In the factory path the bar replaced the stub, so the
        // bar itself is hidden. Otherwise the view is looked up by the stub's id, and a missing
        // view is skipped.
        if (ConfFeatureSwitches.isOptAudioTalkBottomTabInflate()) {
            controlBar?.let {
                it.setVisible(false)
            }
        } else {
            mFragmentView.findViewById<View?>(R.id.lyt_control_view)?.let {
                it.visibility = View.GONE
            }
        }
        mFragmentView.findViewById<View?>(R.id.txt_talk_tips)?.let {
            it.visibility = View.GONE
        }
        // The business-call entry depends on the snapshot from initViews; the normal-call entry
        // below is always shown.
        if (bizCallValid) {
            ClickTracker.trackClick("show_biz_call")
            mFragmentView.findViewById<View>(R.id.lyt_biz_call).run {
                visibility = View.VISIBLE
                setOnClickListener(BizCallClickListener(this@TeleAudioTalkCallingFragmentV3))
            }
        }
        ClickTracker.trackClick("show_normal_call")
        mFragmentView.findViewById<View>(R.id.lyt_normal_call).run {
            visibility = View.VISIBLE
            setOnClickListener(NormalCallClickListener(this@TeleAudioTalkCallingFragmentV3))
        }
        // The close button is optional in the layout; when present, it is shown and finishes the
        // activity.
        mFragmentView.findViewById<View?>(R.id.btn_close)?.apply {
            visibility = View.VISIBLE
        }?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ClickTracker.trackClick("close_end_page")
                activity.finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        controlBar?.onResume()
    }

    override fun onStop() {
        super.onStop()
        // The bar's pause is tied to onStop, so a fragment that is paused but still visible leaves
        // the bar running.
        controlBar?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a confirmation dialog still open when the fragment is destroyed.
        alertDialog?.dismiss()
    }

    /**
     * End-page business-call retry. It ends the cached session with code 15488, then asks the
     * presenter to create the business call, with no confirmation step.
     */
    private class BizCallClickListener internal constructor(private val fragment: TeleAudioTalkCallingFragmentV3) : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickTracker.trackClickWithSpm(fragment.getPageSpmCnt(), "click_biz_call", null)
            fragment.confSession?.terminate(15488)
            fragment.presenter?.createBizCall()
        }

    }

    /**
     * End-page normal-call retry; unlike the business-call listener, it does not terminate the
     * session first.
     */
    private class NormalCallClickListener internal constructor(private val fragment: TeleAudioTalkCallingFragmentV3) : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickTracker.trackClickWithSpm(fragment.getPageSpmCnt(), "click_normal_call", null)
            fragment.presenter?.createNormalCall()
        }

    }

}
