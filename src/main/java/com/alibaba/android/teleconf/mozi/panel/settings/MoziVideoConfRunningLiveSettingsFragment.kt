/*
 * Shows the live-streaming settings panel of a running conference inside a parent bottom-sheet
 * dialog. onCreate takes the conference session, onViewCreated resolves a LiveManager for it, and
 * initViews builds five setting items, the start/stop button and the agreement checkbox. The
 * fragment registers as a live-status observer so the button follows status events, and
 * unregisters in onDestroy. Confirmation dialogs report back through two small callback classes
 * that hold the fragment. Most fields are lateinit and set only in initViews, so lifecycle methods
 * check isInitialized before touching them.
 */
package com.alibaba.android.teleconf.mozi.panel.settings

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.live.LiveStatusChangeObserver
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.dingtalk.flashminutes.list.base.AbstractFixedThemeBottomSheetDialogContainerFragment
import com.alibaba.android.teleconf.mozi.statistics.ITrackFragment
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import unnamed.ClipboardUtils
import unnamed.ConfFeatureSwitches
import unnamed.ConfLiveHelper
import unnamed.Dimens
import unnamed.ErrorInfo
import unnamed.GalleryTrackProxy
import unnamed.LiveConfirmDialogs
import unnamed.LiveChatSettingView
import unnamed.LiveLinkSettingView
import unnamed.LiveManager
import unnamed.LivePermissionSettingItemView
import unnamed.LivePreviewSettingItemView
import unnamed.LiveStatusEvent
import unnamed.LiveTitleSettingItemView
import unnamed.R
import unnamed.ResourceUtils
import unnamed.TeleConfToast
import unnamed.TextSettingItemView

/**
 * 直播设置界面
 */
class MoziVideoConfRunningLiveSettingsFragment : AbstractMoziVideoConfRunningSettingFragment(),
    View.OnClickListener, LiveStatusChangeObserver, ITrackFragment {

    /**
     * Taken from ConfEngine in onCreate; if it is null, onViewCreated closes the whole dialog.
     */
    private var session: IConfSession? = null
    /**
     * Filled in initViews; onResume and onPause forward to it only once it exists.
     */
    private lateinit var settingsList: MutableList<TextSettingItemView>
    private lateinit var settingsContainer: LinearLayout
    private lateinit var backBtn: View
    private lateinit var liveCtlBtn: Button
    private lateinit var userAgreementCheckBox: DtIconfontCheckbox
    /**
     * Assigned only after onViewCreated finds a non-null manager, so the early-exit path leaves it
     * unset.
     */
    private lateinit var liveManager: LiveManager
    private lateinit var copyLink: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = ConfEngine.getInstance().getConfSession()
    }

    override fun getLayoutId(): Int = R.layout.teleconf_fragment_mozi_video_conf_running_live

    override fun getAttachedActivity(): Activity? {
        return activity
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // If the session, view or manager is missing, the parent dialog is dismissed rather than
        // showing an empty panel.
        val manager = LiveManager.getInstance(session)
        if (session == null || view == null || manager == null) {
            DDLog.d(TAG, "onViewCreated $session $view $manager")
            dismissParentDialog()
            return
        }
        liveManager = manager

        // initViews runs only when the root is a ViewGroup; otherwise no listeners or items are
        // set up.
        val group = view as? ViewGroup
        if (group != null) {
            initViews(group)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because the early exit in onViewCreated never assigns liveManager or registers
        // the observer.
        if (::liveManager.isInitialized) {
            liveManager.removeLiveStatusChangeObserver(this)
        }
    }

    /**
     * Reads the page name, spm and args from the ITrackFragment overrides below when recording
     * enter and leave.
     */
    private val pageTracker = GalleryTrackProxy(this)

    override fun onResume() {
        super.onResume()
        pageTracker.trackPageEnter()

        // Each item is cast to ISuspendable and resumed with a null argument, so every item in the
        // list must implement that interface.
        if (::settingsList.isInitialized) settingsList.forEach {
            (it as ISuspendable).resume(null)
        }
    }

    override fun onPause() {
        super.onPause()
        pageTracker.trackPageLeave()

        if (::settingsList.isInitialized) settingsList.forEach {
            (it as ISuspendable).pause(null)
        }
    }

    /**
     * Observer registration comes before the first read of isLiveActive, so the initial button
     * state and later status events come from the same manager.
     */
    private fun initViews(root: ViewGroup) {
        // 固定直播设置面板中的滑动事件
        if (ConfFeatureSwitches.isFixConfToLiveDialogScrollEnabled() &&
            parentFragment is AbstractFixedThemeBottomSheetDialogContainerFragment
        ) {
            (parentFragment as AbstractFixedThemeBottomSheetDialogContainerFragment).setScrollView(
                root.findViewById(
                    R.id.scroll_view
                )
            )
        }

        // 直播状态监听
        liveManager.addLiveStatusChangeObserver(this)

        // 初始化设置列表
        settingsList = mutableListOf()
        // Vertical container that receives the views of the setting items in insertion order.
        settingsContainer = root.findViewById(R.id.conf_live_settings_container)
        settingsList.add(LiveTitleSettingItemView())
        settingsList.add(LivePermissionSettingItemView())
        settingsList.add(LiveLinkSettingView())
        settingsList.add(LivePreviewSettingItemView())
        settingsList.add(LiveChatSettingView())

        // One InitContext is shared by all items, carrying the context, this fragment, the root,
        // the child fragment manager and the session.
        val initContext = AbstractTeleConfView.InitContext(
            context,
            this, root, childFragmentManager, session
        )
        settingsList.forEach {
            it.init(initContext)
            // An item without a view is still initialised but not added; each other view gets full
            // width, wrap-content height and a top margin of Dimens.itemMarginTop.
            val rootView = it.getView() ?: return@forEach
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, Dimens.itemMarginTop, 0, 0)
            settingsContainer.addView(rootView, params)
        }

        // back
        backBtn = root.findViewById(R.id.conf_back_btn)
        backBtn.setOnClickListener(this)

        // live control
        liveCtlBtn = root.findViewById(R.id.tele_conf_live_control)
        liveCtlBtn.setOnClickListener(this)
        // Read once here and used both for the button label and to lock the agreement checkbox.
        val isLiveActive = liveManager.isLiveActive
        updateLiveButton(isLiveActive)

        // agreement
        userAgreementCheckBox =
            root.findViewById(R.id.tele_conf_live_user_agreement_checkbox)
        val checkedColor = ResourceUtils.getColor(R.color.conf_blue1_color)
        userAgreementCheckBox.setCheckedIcon(context.getString(R.string.icon_checkbox_fill), checkedColor, checkedColor)
        userAgreementCheckBox.setUncheckedIcon(context.getString(R.string.icon_checkbox), checkedColor, checkedColor)
        // Writes the checked state into liveEnabled through a fresh LiveManager lookup for the
        // session.
        userAgreementCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            LiveManager.getInstance(session)?.liveEnabled = isChecked
        }
        userAgreementCheckBox.isChecked = liveManager.liveEnabled
        // While live is active the agreement can no longer be toggled; onLiveStatusChange updates
        // only the button, not this flag.
        if (isLiveActive) {
            userAgreementCheckBox.isEnabled = false
        }

        val description: TextView =
            root.findViewById(R.id.tele_conf_live_user_agreement_description)
        ConfLiveHelper.setUserAgreementText(context, session, description)
    }

    override fun onLiveStatusChange(event: LiveStatusEvent?) {
        if (event == null) return
        // The status counts as active when ConfLiveHelper.isValidGridCount accepts it.
        updateLiveButton(ConfLiveHelper.isValidGridCount(event.status))
    }

    /**
     * Three labels: active gives stop; inactive with isStopped true gives continue; inactive with
     * isStopped false or null gives start. Background is orange when active, blue otherwise.
     */
    private fun updateLiveButton(isLiveActive: Boolean) {
        val text = context.getString(
            if (isLiveActive) {
                R.string.dt_conf_live_cmd_stop
            } else {
                // Comparing to true treats a null isStopped as not stopped, so the label falls
                // back to start.
                if (liveManager.isStopped == true) {
                    R.string.dt_conf_live_continue
                } else {
                    R.string.dt_conf_live_start
                }
            }
        )
        liveCtlBtn.text = text

        val background = ResourceUtils.getDrawable(
            if (isLiveActive) {
                R.drawable.conf_live_btn_bg_orange
            } else {
                R.drawable.conf_live_btn_bg_blue
            }
        )
        liveCtlBtn.background = background
    }

    override fun onClick(view: View?) {
        if (view == null) {
            DDLog.d(TAG, "onClick view is null")
            return
        }

        when (view) {
            backBtn -> {
                dismissParentDialog()
            }

            liveCtlBtn -> {
                val ctx = context
                // 在开播过程中或没在直播, 点击按钮为开始直播; 否则为暂停直播
                if (liveManager.isPreparing || !liveManager.isLiveActive) {
                    ConfLiveHelper.trackEvent("StartLive")
                    // With the box checked, live starts at once and the panel closes; otherwise
                    // the agreement dialog appears and live does not start until the next click.
                    if (userAgreementCheckBox.isCheckboxChecked()) {
                        liveManager.notifyLiveStart()
                        dismissParentDialog()
                        return
                    }
                    // 需要用户同意条款
                    LiveConfirmDialogs.showStartDialog(
                        context, session,
                        AgreementCallback(this)
                    )
                } else {
                    ConfLiveHelper.trackEvent("PauseLive")
                    // StopLiveCallback closes the panel only on success; on failure the panel
                    // stays as it was.
                    LiveConfirmDialogs.showStopDialog(
                        ctx, session,
                        StopLiveCallback(this)
                    )
                }
            }

            // 复制直播链接
            copyLink -> {
                val ctx = context

                // The state's subtitle serves as the link; null returns early with a log, while an
                // empty string passes here and is filtered below.
                val liveLink = liveManager.liveState.subtitle ?: run {
                    DDLog.d(TAG, "copyLink liveLink is null")
                    return
                }

                if (ctx != null && !TextUtils.isEmpty(liveLink)) {
                    // Copies the link and shows a toast only when a context is attached and the
                    // link is non-empty.
                    ClipboardUtils.copyToClipboard(ctx, liveLink, null)
                    TeleConfToast.getInstance()
                        .commonStringNotify(
                            ctx.getString(R.string.dt_conf_live_link_copied)
                        )
                }
            }
        }
    }

    /**
     * 挂一个页面 tracker
     */
    override fun getPageName(): String {
        // Page name read by GalleryTrackProxy for the page enter and leave events.
        return "Meetings_Room_MeetingLive"
    }

    override fun getPageSpmCnt(): String {
        return "a21hs.b63869427"
    }

    override fun getPageArgs(): MutableMap<String, String>? {
        return null
    }

    /**
     * On agreement success it ticks the checkbox and sets liveEnabled, but does not start live;
     * onFail leaves both unchanged.
     */
    private class AgreementCallback(
        private val fragment: MoziVideoConfRunningLiveSettingsFragment
    ) : DDCallback<Any?> {
        override fun onSuccess(result: Any?) {
            fragment.userAgreementCheckBox.isChecked = true
            fragment.liveManager.liveEnabled = true
        }

        override fun onFail(errorInfo: ErrorInfo?) {
        }
    }

    /**
     * Closes the parent dialog after the stop dialog reports success; failures are ignored.
     */
    private class StopLiveCallback(
        private val fragment: MoziVideoConfRunningLiveSettingsFragment
    ) : DDCallback<Any> {

        override fun onSuccess(result: Any?) {
            fragment.dismissParentDialog()
        }

        override fun onFail(errorInfo: ErrorInfo?) {
        }
    }

    companion object {
        /**
         * Log tag for the early-exit and click messages.
         */
        private const val TAG = "MoziVideoConfRunningLiveFragment"
    }
}
