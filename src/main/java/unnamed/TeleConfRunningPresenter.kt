/*
 * Turns a running conference session's callbacks into toasts, dialogs and view refreshes: member
 * changes, conference state, media flags, extension values, member-node removals, audio device
 * changes and subtitle commands. init must run first. It stores the session and the end-page flag,
 * subscribes this presenter to each source, and registers a local broadcast receiver for
 * fullscreen toggling. It then replays the session's current state through handleConfState. Member
 * events go through a lazily built ConfMemberStatePresenter that the handlers receive as
 * stateCenter. destroy removes each subscription made in init and dismisses that presenter's
 * dialog.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.moziapp.extra.DisplayModeManager
import com.alibaba.android.moziapp.extra.FocusManager
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.audio.AbstractAudioDevice
import com.alibaba.android.mozisdk.audio.AudioDeviceListener
import com.alibaba.android.mozisdk.conf.AudioType
import com.alibaba.android.mozisdk.conf.ConfCommand
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.mozisdk.conf.service.ScreencastService
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.dialog.CancelCohostConfirmDialog
import com.alibaba.android.teleconf.mozi.dialog.SetToCohostConfirmDialog
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager
import com.alibaba.android.teleconf.mozi.v3.conf.running.TeleConfRunningContractV3
import java.util.Locale

class TeleConfRunningPresenter : BasePresenter2<TeleConfRunningContractV3.View>(),
    TeleConfRunningContractV3.Presenter, IConfSession.MemberListener, IConfSession.ConfStateListener,
    MemberNodeManager.MemberNodeRangeListener, AudioDeviceListener, IConfSession.MediaStateListener,
    ScreencastService.ScreencastObserver, ValueExtension.ValueListener, ValueExtension.ValueChangeListener,
    SubtitleService.SubtitleStateObserver, SubtitleService.SubtitleCommandObserver {
    
    /**
     * The cast fails when mProxyView is null, so any path that can run without an attached view
     * must check mProxyView before using this getter, as handleConfState does.
     */
    private val view: TeleConfRunningContractV3.View
        get() = mProxyView as TeleConfRunningContractV3.View
    
    /**
     * Every use goes through safe calls, so a null session makes subscriptions, checks and join
     * notices silent no-ops rather than failures.
     */
    private var session: IConfSession? = null
    /**
     * When true, reaching the Ended state does not show the end page here; handleConfState then
     * treats Ended like any other non-joined state.
     */
    private var manageEndPageDirectly = false
    /**
     * Kept so destroy can unregister the same handler instance that init registered.
     */
    private var commandReceiver: BaseCommandHandler? = null
    /**
     * Built on the first checkPhoneVolume call that passes its gate, then reused for later checks.
     */
    private var phoneVolumeChecker: PhoneVolumeChecker? = null
    /**
     * Created at most once by ensureMemberStateCenter; destroy dismisses its dialog.
     */
    private var memberStateCenter: ConfMemberStatePresenter? = null
    /**
     * Kept so destroy can unregister this exact receiver from the local broadcast manager.
     */
    private var fullscreenReceiver: BroadcastReceiver? = null
    
    /**
     * Subscriptions are made before handleConfState replays the current state, so listeners are
     * already in place for anything that state handling triggers.
     */
    override fun init(confSession: IConfSession?, isActivityManageEndPageDirectly: Boolean) {
        manageEndPageDirectly = isActivityManageEndPageDirectly
        session = confSession
        session?.addMemberListener(this)
        session?.addConfStateListener(this)
        session?.addMediaStateListener(this)
        session?.remoteExtension?.addValueListener(this)
        MemberNodeManager.getInstance(session)?.addMemberNodeRangeListener(this)
        session?.localExtension?.addValueChangeListener(this)

        // Runs the base focus handling first, then shows the speaking toast for the member that
        // received focus.
        commandReceiver = object : FocusCommandHandler() {
            override fun applyFocus(session: IConfSession?, member: ConfMember?) {
                super.applyFocus(session, member)
                TeleConfToast.getInstance().showSpeakNotify(member)
            }
        }
        session?.registerCommandReceiver(commandReceiver)
        AudioDeviceHub.getInstance().addAudioDeviceListener(this)

        session?.screencastService?.addScreencastObserver(this)

        confSession?.getAPI(SubtitleService::class.java)?.addSubtitleStateObserver(this)
        confSession?.getAPI(SubtitleService::class.java)?.addSubtitleCommandObserver(this)

        // Reacts only to the action string in ACTION_TOGGLE_FULLSCREEN, which is the same constant
        // the intent filter below uses.
        fullscreenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (ACTION_TOGGLE_FULLSCREEN == intent.action) {
                    view.toggleFullScreen()
                }
            }
        }
        val intentFilter = IntentFilter(ACTION_TOGGLE_FULLSCREEN)
        // LocalBroadcastManager delivers only in-process broadcasts. The receiver is bound to the
        // activity's manager here and must be removed from it in destroy.
        LocalBroadcastManager.getInstance(view.getActivity()).registerReceiver(
            fullscreenReceiver!!, intentFilter
        )
        //检查摄像头是否降级
        if(ScreenShareUtils.isCameraDowngraded(session)) {
            // Logged and toasted once, at init, only when the session reports that the camera was
            // downgraded.
            DDLog.info(TAG, "checkCameraDowngrade: true")
            TeleConfToast.getInstance().commonNotify(R.string.dt_mozi_limit_close_camera_toast)
        }
        // Replaying the current state means a session that is already Running or Ended when init
        // runs is handled at once, instead of waiting for the next onStateChange.
        handleConfState(confSession?.state)
    }

    /**
     * Returns true only when the auto-mute gray key is on and the local value parses to a number
     * other than Integer.MAX_VALUE; each true result also shows a toast. For example, "0" shows
     * the plain auto-mute toast, "8" shows the formatted toast with 8, and "abc" throws, is caught
     * and returns false.
     */
    private fun checkAutoMuteOnJoin() : Boolean {
        session?.sessionConfig?.apply {
            if (this.getProperty(SessionConfig.GrayKey.ENABLE_CONF_AUTO_MUTE)) {
                val getMuteOnJoin = session?.localExtension?.getValue("mute_on_join_local")
                if (TextUtils.isEmpty(getMuteOnJoin)) {
                    return false
                }
                // The value is cleared before parsing, so the notice appears at most once per
                // stored value, even when the value cannot be parsed.
                session?.localExtension?.putValue("mute_on_join_local", "")
                try {
                    val muteTime = Integer.parseInt(getMuteOnJoin!!)
                    if (0 == muteTime) {
                        TeleConfToast.getInstance().commonNotify(R.string.dt_conf_host_open_auto_mute)
                        return true
                    } else if (Integer.MAX_VALUE != muteTime) {
                        TeleConfToast.getInstance().commonNotify(
                            DingtalkBase.getInstance().context.getString(
                                R.string.dt_conf_host_open_auto_mute_more_than_6,
                                muteTime
                            )
                        )
                        return true
                    }
                } catch (e: Exception) {

                }
            }
        }
        return false
    }

    /**
     * Reads and clears the stored open-mic failure reason, but only in large conferences. It shows
     * the join-limit toast only when no auto-mute toast was shown, so the two join notices never
     * appear together.
     */
    private fun checkOpenMicFailOnJoin(hasAutoMuteOnJoin: Boolean) {
        session?.apply {
            if (this.isLargeConf) {
                val openMicErrorServer = session?.localExtension?.getValue("open_mic_fail_server")
                session?.localExtension?.putValue("open_mic_fail_server", "")
                // Compared after lowercasing, so "LIMIT_ON_JOIN" matches too; a missing value
                // yields null and never matches.
                if ("limit_on_join" == openMicErrorServer?.lowercase(Locale.getDefault()) && !hasAutoMuteOnJoin) {
                    try {
                        TeleConfToast.getInstance()
                            .commonNotify(R.string.dt_conf_mozi_mic_open_limit_join_tips)
                    } catch (ignore: Exception) {

                    }
                }
            }
        }
    }

    /**
     * The dialog is dismissed before listeners are removed. Unregistering the receiver needs
     * view.getActivity(), so the view must still be attached when this runs.
     */
    override fun destroy() {
        memberStateCenter?.dialog?.dismiss()
        session?.removeMemberListener(this)
        session?.removeConfStateListener(this)
        session?.removeMediaStateListener(this)
        MemberNodeManager.getInstance(session)?.removeMemberNodeRangeListener(this)
        // Guards against destroy running without init, when no handler was ever created.
        if (null != commandReceiver) {
            session?.unregisterCommandReceiver(commandReceiver)
        }
        AudioDeviceHub.getInstance().removeAudioDeviceListener(this)

        session?.screencastService?.removeScreencastObserver(this)

        session?.getAPI(SubtitleService::class.java)?.removeSubtitleStateObserver(this)
        session?.getAPI(SubtitleService::class.java)?.removeSubtitleCommandObserver(this)

        session?.remoteExtension?.removeValueListener(this)
        session?.localExtension?.removeValueChangeListener(this)

        if (fullscreenReceiver != null) {
            LocalBroadcastManager.getInstance(view.getActivity()).unregisterReceiver(fullscreenReceiver!!)
        }

    }

    /**
     * With OPT_JOINING_CONF_UI on, the check runs only in the Running state. With it off, the
     * check runs in any state. handleConfState calls this on Running only when the key is on.
     */
    override fun checkPhoneVolume() {
        if (session?.sessionConfig?.getProperty(SessionConfig.GrayKey.OPT_JOINING_CONF_UI) == true && session?.state != IConfSession.ConfState.Running) {
            //仅在入会成功的时候才需要检查手机音量
            return
        }
        if (phoneVolumeChecker == null) {
            phoneVolumeChecker = PhoneVolumeChecker(session)
        }
        phoneVolumeChecker?.check()
    }

    /**
     * Branch examples: Ended with the flag false shows the end page. Ended with the flag true,
     * Connecting-like states or null all reach the last branch and report not joined. Calling
     * reports joined without running the Running-only join steps.
     */
    private fun handleConfState(state: IConfSession.ConfState?) {
        if (state == IConfSession.ConfState.Ended && !manageEndPageDirectly) {
            view.showEndPage()
        } else if (state == IConfSession.ConfState.Running || state == IConfSession.ConfState.Calling) {
            if (state == IConfSession.ConfState.Running) {
                if (true == session?.sessionConfig?.getProperty(SessionConfig.GrayKey.OPT_JOINING_CONF_UI)) {
                    checkPhoneVolume()
                }
                ConfRunningHelper.onConfRunning(session)
                // The auto-mute check runs first and its result is passed on, so the open-mic
                // limit toast can be suppressed when an auto-mute toast was already shown.
                checkOpenMicFailOnJoin(checkAutoMuteOnJoin())
            }
            // Checked here because handleConfState also runs from session callbacks that can
            // arrive when no view is attached.
            if (mProxyView != null) {
                view.refreshSelfJoinedState(true)
            }
        } else {
            if (mProxyView != null) {
                view.refreshSelfJoinedState(false)
            }
        }
    }

    /**
     * Only delegates to the base presenter; no subscriptions depend on resume or pause.
     */
    override fun resume() {
        super.resume()
    }

    override fun pause() {
        super.pause()
    }

    /**
     * Only the new state matters; oldState is ignored, so repeated Running notifications repeat
     * the Running-only steps.
     */
    override fun onStateChange(oldState: IConfSession.ConfState?, newState: IConfSession.ConfState?) {
        handleConfState(newState)
    }

    /**
     * The state presenter captures view.getFragmentView() once, at first use; later calls reuse it
     * even if the view changes.
     */
    private fun ensureMemberStateCenter() {
        if (memberStateCenter == null) {
            memberStateCenter = ConfMemberStatePresenter(
                session, view.getFragmentView()
            )
        }
    }

    /**
     * Profiles are fetched only for members that arrive already Active, and only while the member
     * limit has not been reached.
     */
    override fun onMemberAdd(member: ConfMember?) {
        ensureMemberStateCenter()
        if (memberStateCenter != null
            && member?.attendState == ConfMember.AttendState.Active
            && memberStateCenter?.isMemberLimitReached == false
        ) {
            MemberQuery.fetchProfile(member, ConfMemberStatePresenter.ActiveMemberNameCallback())
        }
    }

    /**
     * Removals need no handling here; removed member nodes are handled in
     * onMemberNodeListSizeChanged.
     */
    override fun onMemberRemove(member: ConfMember?) {}

    /**
     * Dispatches on the change type. The screen-share focus refresh runs for every event that
     * carries a member, including types handled by the empty else branch.
     */
    override fun onMemberStateChange(event: ConfMember.StateChangeEvent?) {
        if (event?.member != null) {
            ensureMemberStateCenter()
            val stateCenter = memberStateCenter
            if (stateCenter != null) {
                when (event.type) {
                    ConfMember.StateType.Attend -> handleAttendChange(stateCenter, event)
                    ConfMember.StateType.AttendSubStatus -> handleAttendSubStatusChange(stateCenter, event)
                    ConfMember.StateType.Mic -> handleMicChange(event)
                    ConfMember.StateType.Camera -> handleCameraChange(event)
                    ConfMember.StateType.Publish -> handlePublishChange(stateCenter, event)
                    ConfMember.StateType.Role -> handleRoleChange(stateCenter, event)
                    else -> {}
                }
            }
            view.refreshScreenShareFocus()
        }
    }

    /**
     * Skips the local user and any state other than Active or Leaved. The profile fetch, and the
     * callback it triggers, happen only below the member limit.
     */
    private fun handleAttendChange(stateCenter: ConfMemberStatePresenter, event: ConfMember.StateChangeEvent) {
        if (event.member.isSelf) {
            return
        }
        if (event.member.attendState != ConfMember.AttendState.Active
            && event.member.attendState != ConfMember.AttendState.Leaved
        ) {
            return
        }
        if (!stateCenter.isMemberLimitReached) {
            MemberQuery.fetchProfile(event.member, ConfMemberStatePresenter.AttendStateCallback(stateCenter, event))
        }
    }

    /**
     * Only the local user's sub-status matters. A paused state shows the paused dialog and stops
     * there; otherwise, when extras are present, the previous sub-code decides whether the
     * recovered dialog is shown.
     */
    private fun handleAttendSubStatusChange(stateCenter: ConfMemberStatePresenter, event: ConfMember.StateChangeEvent) {
        val member = event.member
        if (member == null || !member.isSelf) {
            return
        }
        DDLog.info(
            MEMBER_STATE_TAG,
            "[TeleRunningMemberStateCenterV3] handleAttendSubStatusChange: ${event.extras["k_pre_sub_code"]}->${event.member?.subCode}"
        )
        // The log above still records every self transition, even when the pause-notice feature is
        // switched off.
        if (!ConfFeatureSwitches.isConfPauseNoticeEnabled()) {
            return
        }
        if (ConfMemberUtils.isConfPaused(event.member)) {
            stateCenter.showDialog(ContextUtils.getString(R.string.dt_mozi_your_conf_paused))
            return
        }
        val extras = event.extras
        if (extras != null && extras.isNotEmpty()) {
            val preSubCode = ConvertUtils.toInt(event.extras["k_pre_sub_code"])
            // 之前的子状态为 22 或 23 时提示已恢复
            if (preSubCode == 22 || preSubCode == 23) {
                stateCenter.showDialog(ContextUtils.getString(R.string.dt_mozi_your_conf_recovered))
            }
        }
    }

    /**
     * Self only. A change the user made shows the mute toast with the new mic state, unless
     * notifications are muted. A change made by someone else shows the mute-all toast with the
     * inverted state, so a closed mic passes true. Any other cause shows nothing.
     */
    private fun handleMicChange(event: ConfMember.StateChangeEvent) {
        if (!event.member.isSelf) {
            return
        }
        if (event.cause == ConfMember.StateCause.Self) {
            if (!ConfStateHelper.isNotifyMuted()) {
                TeleConfToast.getInstance().showMuteNotify(event.member.isMicOpen)
            }
        } else if (event.cause == ConfMember.StateCause.Other) {
            TeleConfToast.getInstance().showMuteAllNotify(!event.member.isMicOpen)
        }
    }

    /**
     * Toasts only the local user's own camera changes, and only when notifications are not muted.
     */
    private fun handleCameraChange(event: ConfMember.StateChangeEvent) {
        if (event.member.isSelf && event.cause == ConfMember.StateCause.Self && !ConfStateHelper.isNotifyMuted()) {
            TeleConfToast.getInstance().showCameraState(event.member.isCameraOpen)
        }
    }

    /**
     * Acts only when a member starts screen publishing. With the gallery setting on and 3 members,
     * it switches to gallery and focuses the sharer; with 2 members it only fetches the profile.
     */
    private fun handlePublishChange(stateCenter: ConfMemberStatePresenter, event: ConfMember.StateChangeEvent) {
        if (event.member.publishState != ConfMember.PublishState.ScreenPublished) {
            return
        }
        MemberQuery.fetchProfile(event.member, ConfMemberStatePresenter.LeftMemberNameCallback())
        // The count comes from active members when that switch is on, otherwise from the full
        // member list, where a null list counts as 0.
        val memberCount = if (ConfFeatureSwitches.isActiveMemberCountEnabled()) {
            ConfMemberUtils.getActiveMemberCount(stateCenter.session)
        } else {
            stateCenter.session?.getMemberList(null)?.size ?: 0
        }
        // 有人共享屏幕且人数大于 2 时切到宫格模式并聚焦共享者
        if (ConfStateHelper.isGalleryOnScreenShare(stateCenter.session) && memberCount > 2) {
            DisplayModeManager.getInstance(stateCenter.session)?.switchDisplayMode(DisplayModeManager.DisplayMode.Gallery)
            FocusManager.getInstance(stateCenter.session)?.setFocusedMember(event.member)
        }
    }

    /**
     * Order matters. Losing cohost is handled before the wait-for-running gate, so its dialog
     * shows even before Running. After the gate, the local user becoming host may first face the
     * live agreement; cohost gets a confirm dialog; other members becoming host only get a toast.
     */
    private fun handleRoleChange(stateCenter: ConfMemberStatePresenter, event: ConfMember.StateChangeEvent) {
        if (event.member.isSelf && !event.member.isHost(true)
            && "cohost_remove" == event.extras?.get("change_scene")
        ) {
            CancelCohostConfirmDialog.show(stateCenter.rootView?.context)
            return
        }
        if (ConfStateHelper.shouldWaitRunningForRole(stateCenter.session)
            && stateCenter.session?.state != IConfSession.ConfState.Running
        ) {
            return
        }
        if (event.member.isSelf) {
            if (event.member.isHost) {
                if (stateCenter.checkLiveOnHostChange && showLiveAgreementIfNeeded(stateCenter, event)) {
                    return
                }
                stateCenter.handleSceneChange(event)
                return
            }
            if (event.member.isCohost) {
                SetToCohostConfirmDialog.show(stateCenter.rootView?.context)
            }
            return
        }
        if (event.member.isHost) {
            TeleConfToast.getInstance().showHostNotify(event.member)
        }
    }

    /**
     * 直播中成为主持人且需要同意直播协议时弹出提示，返回是否已处理。
     */
    private fun showLiveAgreementIfNeeded(stateCenter: ConfMemberStatePresenter, event: ConfMember.StateChangeEvent): Boolean {
        val liveManager = LiveManager.getInstance(stateCenter.session)
        if (liveManager == null || !liveManager.isLiveActive) {
            return false
        }
        // The pending action is cleared and live info queried before the agreement check, so the
        // result reflects the current live state.
        liveManager.pendingAction = null
        liveManager.queryLiveInfo()
        if (!liveManager.needUserAgreement()) {
            return false
        }
        showLiveBecomeHostDialog(
            stateCenter.rootView?.context, stateCenter.session, event.extras?.get("change_scene")
        )
        return true
    }

    /**
     * Returns silently, after a warning log, when the session, the context or the live manager is
     * missing, so no dialog is shown in those cases.
     */
    private fun showLiveBecomeHostDialog(context: Context?, confSession: IConfSession?, changeScene: Any?) {
        if (confSession == null || !ActivityUtils2.isContextActive(context)) {
            DDLog.warn(LIVE_CONFIRM_TAG, "showBecomeHost() context is not active")
            return
        }
        if (LiveManager.getInstance(confSession) == null) {
            DDLog.warn(LIVE_CONFIRM_TAG, "liveManager is null")
            return
        }
        val tipView = LayoutInflater.from(context)
            .inflate(R.layout.layout_conf_live_become_host_tip, null) as TextView
        val isOldHostLeave = ConfSceneUtils.isOldHostLeave(changeScene)
        if (context != null) {
            val description = if (isOldHostLeave) {
                context.getString(R.string.dt_conf_you_have_been_set_to_host_by_host_leave)
            } else {
                context.getString(R.string.dt_conf_be_host_by_leave)
            }
            val agreementText = context.getString(R.string.dt_conf_live_ding_agreement)
            val continueLiveText = context.getString(R.string.dt_conf_live_continue)
            val agreementDescription = context.getString(
                R.string.dt_conf_live_user_agreement_description_dialog,
                agreementText, continueLiveText
            )
            // Joins the host description and the agreement sentence with a full-width comma,
            // U+FF0C.
            val spannableDescription = SpannableStringBuilder(description)
                .append('\uff0c').append(agreementDescription)
            // Uses the first occurrence of the agreement text. For index 12 and a 4-character
            // text, the click span covers 12 up to 16, end excluded. When the text is absent, the
            // tip view keeps its inflated content and gets no link.
            val index = spannableDescription.indexOf(agreementText)
            if (index < 0) {
                DDLog.warn(LIVE_CONFIRM_TAG, "showTransferHostUserAgreement index invalid")
            } else {
                spannableDescription.setSpan(
                    LiveAgreementClickSpan(confSession, context), index,
                    agreementText.length + index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tipView.text = spannableDescription
                // LinkMovementMethod is what lets the click span receive taps inside the TextView.
                tipView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        val dialog = DDAppCompatAlertDialog.Builder(context)
            .setView(tipView)
            .setNegativeButton(R.string.dt_conf_live_cmd_stop, LiveStopClickListener(confSession))
            .setPositiveButton(R.string.dt_conf_live_agree_and_continue, LiveContinueClickListener(confSession))
            .create()
        // Touching outside does not dismiss the dialog, so the user must pick stop or
        // agree-and-continue.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Only removals matter. If a removed node is the current focus node, both the focus manager
     * and the speaker-mode local focus are cleared, so focus never points at a node that is gone.
     */
    override fun onMemberNodeListSizeChanged(
        changeRange: ChangeRange, addedMemberNodes: MutableList<MemberNode>,
        removedMemberNodes: MutableList<MemberNode>
    ) {
        if (removedMemberNodes.isEmpty()) return
        ensureMemberStateCenter()
        for (memberNode in removedMemberNodes) {
            val stateCenter = memberStateCenter ?: continue
            // 被移除的节点正是当前焦点时清除焦点
            if (FocusManager.getInstance(stateCenter.session)?.focusNode == memberNode) {
                DDLog.info(
                    MEMBER_STATE_TAG,
                    "[TeleRunningMemberStateCenterV3] handleMemberNodeRemoveForFocusManager: ${memberNode?.member?.uid} - ${memberNode?.streamType}"
                )
                FocusManager.getInstance(stateCenter.session)?.setFocusNode(null)
                SpeakerModeLocalFocusManager.getInstance(stateCenter.session!!).setFocus(null)
            }
        }

    }

    /**
     * Range-only changes need no handling here.
     */
    override fun onMemberNodeListRangeChanged(changeRange: ChangeRange) {}

    /**
     * Work is posted to the UI thread, and only bit 0 is compared. For example, old 2 and new 3
     * differ in bit 0, so the toast reports enabled; old 1 and new 3 share bit 0 and return early.
     * Only members for whom isHost(true) holds see the toast.
     */
    override fun onConfMediaFlagChange(oldFrag: Int, newFlag: Int) {
        if (view.getActivity() == null) return
        view.getActivity().runOnUiThread(object : Runnable {
            override fun run() {
                if (oldFrag and 1 == newFlag and 1) {
                    return
                }
                val curSession = session ?: return
                if (curSession.self == null) {
                    return
                }
                // 标记位 0 变化时 toast 提示
                val isMediaMixEnabled = newFlag and 1 != 0
                if (!curSession.self.isHost(true)) return
                TeleConfToast.getInstance().showCompereNotify(isMediaMixEnabled)
            }
        })
    }

    /**
     * A null device or a null audio type returns without a toast.
     */
    override fun onAudioDeviceChange(device: AbstractAudioDevice?) {
        val normalizedDeviceType = device?.audioType ?: return
        TeleConfToast.getInstance().showAudioDevice(normalizedDeviceType)
    }

    override fun onAudioDeviceAvailable(device: AbstractAudioDevice?) {

    }

    override fun onAudioDeviceUnavailable(device: AbstractAudioDevice?) {

    }

    fun onAudioTypeChange(type: AudioType?, cause: ConfMember.StateCause?) {

    }

    override fun onScreencastChange(isScreenCasting: Boolean) {

    }

    /**
     * Remote extension values refresh the view only for the two whiteboard keys; all other keys
     * are ignored.
     */
    override fun onValueChange(key: String?, value: String?) {
        if ("whiteBoardEnable" == key || "whiteBoardUrl" == key) {
            view.updateConfExtension(session)
        }
    }

    /**
     * Only the join-alert key is handled. An empty or null new value shows nothing, and the dialog
     * opens on the top activity only while that activity is alive.
     */
    override fun onValueChange(key: String?, oldValue: String?, newValue: String?) {
        if ("k_local_ext_join_alert_message" == key) {
            if (!TextUtils.isEmpty(newValue)) {
                val curActivity = ActivityStack.getTopActivity()
                if (ActivityUtils2.isActivityAlive(curActivity)) {
                    JoinAlertDialog.show(curActivity, newValue, session)
                }
            }
        }
    }

    /**
     * Subtitle visibility is forwarded only while the view is active.
     */
    override fun onSubtitleStateChange(isSubtitleShow: Boolean) {
        if (view.isActive()) {
            view.toggleSubtitle(isSubtitleShow)
        }
    }

    /**
     * Prompts to enable subtitles only when the view is active and subtitles are not already on.
     * Cancel passes a null listener, so it just closes the dialog.
     */
    override fun onReceiveSubtitleCommand(confCommand: ConfCommand?) {
        if (session == null) {
            return
        }

        val subtitleService: SubtitleService? = session?.getAPI(SubtitleService::class.java)
        if (subtitleService == null) {
            return
        }

        if (view.isActive() && !subtitleService.isSubtitleActive()) {
            Logger7.log(TAG, "onReceiveSubtitleCommand")
            val context = view.getActivity()
            DDAppCompatAlertDialog.Builder(context)
                .setTitle(R.string.dt_conf_room_tip)
                .setMessage(R.string.df_conf_subtitle_notify)
                .setPositiveButton(R.string.df_conf_subtitle_enable, SubtitleEnableListener(context))
                .setNegativeButton(R.string.dt_common_cancel, null)
                .show()
        }
    }

    /**
     * ACTION_TOGGLE_FULLSCREEN is shared by the intent filter and the receiver's action check, so
     * both must stay in step; the tags label log lines by area.
     */
    companion object {
        private const val TAG = "TeleConfRunningPresenterV3"
        private const val MEMBER_STATE_TAG = "TeleRunningMemberStateCenterV3"
        private const val LIVE_CONFIRM_TAG = "LiveConfirmDialog"
        private const val ACTION_TOGGLE_FULLSCREEN = "toggle_fullscreen"
    }
}
