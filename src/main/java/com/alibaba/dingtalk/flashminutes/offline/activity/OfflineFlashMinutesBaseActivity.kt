/*
 * Hosts an offline minutes recording screen built from title, content and control fragments in
 * separate containers. onCreate installs the title fragment and then calls the subclass's
 * initRecordView. The content and control fragments, the app foreground/background listener and
 * the float-window service are set up only when a subclass calls setUpContent. When the app goes
 * to the background, the listener either calls the subclass's handleBackPressed, shows a
 * permission toast, or does nothing, depending on float-window permission and whether a request is
 * pending. onDestroy unregisters the listener and tears down the float window helper.
 */
package com.alibaba.dingtalk.flashminutes.offline.activity

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.dingtalk.flashminutes.engine.plugin.FlashMinutesMoreOptionType
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode
import com.alibaba.dingtalk.flashminutes.offline.fragment.content.OfflineFlashMinutesRecordContentFragment
import com.alibaba.dingtalk.flashminutes.offline.fragment.controller.OfflineFlashMinutesRecordControllFragment
import com.alibaba.dingtalk.flashminutes.offline.fragment.title.OfflineFlashMinutesRecordTitleFragment
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.APPStateListener
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import java.io.Serializable
import unnamed.ActivityUtils
import unnamed.ContextUtils
import unnamed.FloatWindowHelper
import unnamed.FlashMinutesLogger
import unnamed.PermissionRequester
import unnamed.R
import unnamed.ServiceLocator2 as ServiceLocator

/**
 * 离线闪记录制页面的基类Activity
 */
abstract class OfflineFlashMinutesBaseActivity : DingtalkBaseActivity() {
    companion object {
        private const val TAG = "OfflineFlashMinutesBaseActivity"
        /**
         * Used as the tag for the title fragment and again for the control fragment in
         * setUpContent; the two sit in different containers.
         */
        private const val FRAGMENT_TAG_TITLE = "FlashMinutesDetailTitleFragment"
    }

    private var titleContainer: FrameLayout? = null
    internal var countdownContainer: FrameLayout? = null
    private var contentContainer: FrameLayout? = null
    private var controlContainer: FrameLayout? = null

    /**
     * Both are assigned in setUpContent and released in onDestroy, which unregisters only when
     * both are non-null.
     */
    private var lifecycleMonitor: LifecycleMonitor? = null
    private var appStateListener: APPStateListener? = null

    /**
     * Written by AppStateObserver on every foreground/background switch.
     */
    private var inBackground = false
    /**
     * Set true once the user taps the dialog's turn-on button. While it is true, going to the
     * background neither calls handleBackPressed nor shows the toast.
     */
    internal var permissionRequested = false
    /**
     * Kept as a field so the positive-button listener can dismiss the dialog this builder created.
     */
    private var permissionDialogBuilder: DDAppCompatAlertDialog.Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FlashMinutesLogger.log(TAG, "onCreate")
        setContentView(R.layout.offline_flash_minutes_record_activity_layout)
        titleContainer = findViewById(R.id.title_container)
        countdownContainer = findViewById(R.id.countdown_container)
        contentContainer = findViewById(R.id.content_container)
        controlContainer = findViewById(R.id.controll_container)
        // Setting any click listener makes the container clickable, so taps on it are consumed
        // instead of reaching views underneath.
        controlContainer?.setOnClickListener(View.OnClickListener {
        })
        val titleFragment = OfflineFlashMinutesRecordTitleFragment()
        val bundle = Bundle()
        bundle.putInt(
            "bundle_key_left_icon",
            R.string.XDS_Minimize
        )
        val titleStr = intent.getStringExtra("title")
        // Uses the title extra when it is non-empty; a null or empty extra falls back to the
        // formatted default with the current user's name.
        bundle.putString(
            "detail_title",
            if (titleStr.isNullOrEmpty()) {
                String.format(
                    ContextUtils.getString(R.string.dt_offline_flash_minutes_create_title),
                    UserEngineInterface.getInterfaceImpl().getCurrentUserName()
                )
            } else {
                titleStr
            }
        )
        val moreOptions = mutableListOf<FlashMinutesMoreOptionType>()
        moreOptions.add(FlashMinutesMoreOptionType.RENAME)
        bundle.putSerializable(
            "intent_key_more_options",
            moreOptions as Serializable?
        )
        titleFragment.arguments = bundle
        // commitAllowingStateLoss lets the transaction run even after state is saved, at the cost
        // of it possibly being dropped on restore.
        this.supportFragmentManager
            .beginTransaction()
            .replace(R.id.title_container, titleFragment, FRAGMENT_TAG_TITLE)
            .commitAllowingStateLoss()
        // Runs after the title transaction is queued; subclasses build their recording UI here.
        initRecordView()
    }

    /**
     * 实例化内容布局
     */
    protected fun setUpContent() {
        var resume: String?
        // 初始化内容 Fragment
        val contentFragment = OfflineFlashMinutesRecordContentFragment()
        resume = intent.getStringExtra("resume")
        contentFragment.arguments = if (resume.isNullOrEmpty()) {
            buildCreateArguments()
        } else {
            buildResumeArguments()
        }
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container, contentFragment,
                "OfflineFlashMinutesRecordContentFragment"
            )
            .commitAllowingStateLoss()
        // 初始化control Fragment
        val controlFragment =
            OfflineFlashMinutesRecordControllFragment()
        resume = intent.getStringExtra("resume")
        controlFragment.arguments = if (resume.isNullOrEmpty()) {
            buildCreateArguments()
        } else {
            buildResumeArguments()
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.controll_container, controlFragment, FRAGMENT_TAG_TITLE)
            .commitAllowingStateLoss()
        //创建对app前后台的监听
        lifecycleMonitor = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
        appStateListener = AppStateObserver(this)
        if (lifecycleMonitor != null) {
            lifecycleMonitor!!.registerAppStateListener(appStateListener)
        }
        // Initialised with this activity; onResume later removes any float window this service
        // shows.
        ServiceLocator.getOrCreateFloatWindowService().init(this)
        //创建token流程，打点
        if (intent?.getStringExtra("createToken") != null) {
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(
                ServiceLocator.getOrCreateEventService(),
                OfflineFlashMinutesEventCode.STATUS_CREATE_TOKEN
            )
        }
    }

    abstract fun initRecordView()


    /**
     * The resume flag is always stored as the string "true", whatever the intent's resume value
     * was.
     */
    private fun buildResumeArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("creator", intent.getStringExtra("creator"))
        bundle.putString("taskId", intent.getStringExtra("taskId"))
        bundle.putString("resume", "true")
        return bundle
    }

    /**
     * Falls back to the default title only when the extra is null. An empty title passes through
     * unchanged, unlike onCreate, which also replaces empty titles.
     */
    private fun buildCreateArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString("bizType", intent.getStringExtra("bizType"))
        bundle.putString("bizOrder", intent.getStringExtra("bizOrder"))
        intent.getStringExtra("title")?.let {
            bundle.putString("title", it)
        } ?: let {
            bundle.putString(
                "title",
                String.format(
                    ContextUtils.getString(R.string.dt_offline_flash_minutes_create_title),
                    UserEngineInterface.getInterfaceImpl().getCurrentUserName()
                )
            )
        }
        return bundle
    }

    override fun getPageName(): String {
        return "FlashMinutes_Record"
    }

    override fun getPageSpmCnt(): String {
        return "a205cv.b30284140"
    }

    /**
     * Returns true when the subclass consumed the back action. AppStateObserver also calls it on
     * backgrounding and ignores the result.
     */
    protected abstract fun handleBackPressed(): Boolean

    override fun onResume() {
        super.onResume()
        //恢复到应用时移除全局浮窗悬浮窗
        ServiceLocator.getOrCreateFloatWindowService().removeFloatWindow()
    }

    /**
     * Falls back to the default back behaviour only when the subclass did not consume it.
     */
    override fun onBackPressed() {
        FlashMinutesLogger.log(TAG, "onBackPressed")
        if (!handleBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * 展示提示打开悬浮窗权限
     */
    protected fun showFloatWindowPermissionDialog() {
        FlashMinutesLogger.log(TAG, "lack SYSTEM_ALERT_WINDOW permission")
        permissionDialogBuilder = DDAppCompatAlertDialog.Builder(this)
        permissionDialogBuilder?.let {
            it.setMessage(R.string.dt_flash_minutes_no_float_window_permisson)?.setPositiveButton(
                R.string.at_turn_on, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        permissionDialogBuilder?.let {
                            it.getDialog()?.dismiss()
                        }
                        this@OfflineFlashMinutesBaseActivity.permissionRequested = true
                        PermissionRequester.request(
                            this@OfflineFlashMinutesBaseActivity,
                            Manifest.permission.SYSTEM_ALERT_WINDOW
                        )
                    }
                })?.setCancelable(false)
                ?.show()
        }
    }


    /**
     * Holds the activity strongly; it is registered in setUpContent and unregistered in onDestroy.
     */
    internal class AppStateObserver(private val activity: OfflineFlashMinutesBaseActivity) :
        APPStateListener {
        override fun onEnterForeground() {
            FlashMinutesLogger.log(TAG, "onEnterForeground")
            activity.inBackground = false
        }

        /**
         * Outcomes: permission present and no request pending means handleBackPressed runs;
         * permission missing and no request pending means a toast; a pending request only records
         * inBackground.
         */
        override fun onEnterBackground() {
            FlashMinutesLogger.log(TAG, "onAppEnterBackground")
            activity.inBackground = true
            if (!FloatWindowUtil.lacksFloatWindowPermission()) {
                if (!activity.permissionRequested) {
                    activity.handleBackPressed()
                }
            } else if (!activity.permissionRequested) {
                FlashMinutesLogger.log(TAG, "onAppEnterBackground toast")
                ActivityUtils.showToast(R.string.dt_flash_minutes_no_float_window_permisson)
            }
        }
    }

    /**
     * Unregisters before super.onDestroy so the listener no longer calls back into this activity
     * once it is destroyed.
     */
    override fun onDestroy() {
        FlashMinutesLogger.log(TAG, "onDestroy")
        if (appStateListener != null && lifecycleMonitor != null) {
            lifecycleMonitor!!.unregisterAppStateListener(appStateListener)
        }
        FloatWindowHelper.destroy(this)
        super.onDestroy()
    }
}
