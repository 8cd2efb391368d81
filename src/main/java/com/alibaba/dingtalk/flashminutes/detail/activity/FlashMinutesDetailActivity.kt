/*
 * Hosts the detail screen for one minutes record. onCreate binds views, reads
 * FlashMinutesDetailParams from the intent and asks a lazily created presenter to load the record;
 * onNewIntent repeats that load when an existing instance is reused. A local broadcast receiver,
 * registered in onCreate and removed in onDestroy, turns contact-picker results into permission
 * requests and opens the attendee and feedback sheets. Keyword search swaps the title container
 * between the plain title fragment and a keywords title fragment, and translation state callbacks
 * drive loading dialogs and the translate bar, all through the engine singleton's current minutes
 * entry.
 */
package com.alibaba.dingtalk.flashminutes.detail.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment
import com.alibaba.dingtalk.feedback.FeedbackCallback
import com.alibaba.dingtalk.feedback.FeedbackInterface
import com.alibaba.dingtalk.flashminutes.detail.attendee.FlashMinutesAttendeeBottomContainerFragment
import com.alibaba.dingtalk.flashminutes.detail.keywords.IKeyWordsTitleChangeListener
import com.alibaba.dingtalk.flashminutes.detail.link.FlashMinutesLinkFragment
import com.alibaba.dingtalk.flashminutes.detail.title.FlashMinutesDetailKeyWordsTitleFragment
import com.alibaba.dingtalk.flashminutes.detail.title.FlashMinutesDetailTitleFragment
import com.alibaba.dingtalk.flashminutes.detail.words.FlashMinutesWordRecordFragment
import com.alibaba.dingtalk.flashminutes.detail.words.feedback.FlashMinutesFeedBackContainerFragment
import com.alibaba.dingtalk.flashminutes.detail.words.translate.FlashMinutesTipDialog
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes
import com.alibaba.dingtalk.flashminutes.engine.translate.FlashMinutesTranslateState
import com.alibaba.dingtalk.flashminutes.engine.translate.IFlashMinutesTranslateService
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamPermissionModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamUserModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSearchParagraphRequestModel
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import unnamed.ActionSheetHelper2
import unnamed.ActivityUtils2
import unnamed.Analytics2
import unnamed.ContactPickCallback
import unnamed.FeatureSwitch2
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesRpcImpl
import unnamed.MainHandler3
import unnamed.R
import unnamed.ResourceUtils4
import unnamed.TranslateLoadingHelper
import unnamed.WebViewCache

/**
 * Serves as the keyword-title listener and as both translate listeners for the current minutes'
 * translate service; onDestroy removes it from the two translate listener lists before the minutes
 * entry is destroyed.
 */
class FlashMinutesDetailActivity : DingtalkBaseActivity(), IKeyWordsTitleChangeListener, IFlashMinutesTranslateService.OnTranslateBarChangeListener, IFlashMinutesTranslateService.OnTranslateStateChangeListener {

    companion object {

        /**
         * Minimum time between lastShowTime and onDestroy before the closing feedback prompt
         * appears; the existing comment in onDestroy reads it as ten seconds.
         */
        private const val TASK_ID_FEEDBACK_DELAY: Long = 10 * 1000

        @JvmStatic
        fun start(context: Context?, detailParams: FlashMinutesDetailParams) {
            if (context == null) {
                return
            }

            val minutesId = detailParams.minutesId
            val bizType = detailParams.bizType
            val detailParamsLocal = detailParams.from
            val userRole = detailParams.userRole

            FlashMinutesLogger.log("FlashMinutesDetailActivity", "start: bizType = [${bizType}],minutesId = [${minutesId}],from = [${detailParamsLocal}],userRole = [${userRole}]")
            val intent = Intent(context, FlashMinutesDetailActivity::class.java)
            intent.putExtra("detailParams", detailParams)
            // A non-Activity context has no task of its own, so the new activity needs
            // FLAG_ACTIVITY_NEW_TASK to start from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // CLEAR_TOP removes activities stacked above an existing instance; when that instance
            // receives the intent, onNewIntent reloads with the new params.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        private fun pickUsersFromContacts(that: FlashMinutesDetailActivity) {
            val contactUserIds: MutableList<Long> = ArrayList()
            for (user in that.eamUsers) {
                contactUserIds.add(user.memberId)
            }
            if (that.eamUsers.isEmpty()) {
                that.requestResourceAdmin()
            } else {
                ContactInterface.getInterfaceImpl().fetchUserProfiles(contactUserIds, ContactPickCallback(that))
            }
        }

        @JvmStatic
        fun isCurrentUserCreator(): Boolean {
            val currentUserId = UserEngineInterface.getInterfaceImpl().getCurrentUid()
            val creatorId = FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.creatorUid
            if (creatorId != currentUserId.toString()) {
                // 当前用户不是创建者，什么都不做
                FlashMinutesLogger.log("FlashMinutesDetailActivity", "creator not current user")
                return false
            }
            return true
        }

        @JvmStatic
        private fun submitFeedback(actionValue: String, bizModule: String) {
            FeedbackInterface.getInstance().showFeedback(bizModule, actionValue, "", object : FeedbackCallback {
                override fun onCompletion(code: FeedbackCallback.Code?, msg: String?) {
                    FlashMinutesLogger.log("FlashMinutesDetailActivity", "code: $code, msg: $msg")
                }
            })
        }
    }

    private val timeoutMs = 10 * 1000L
    /**
     * Built on first access through getPresenter and bound to this activity; every later call
     * returns the same presenter.
     */
    private val presenterLazy: Lazy<FlashMinutesDetailPresenter> = lazy {
        FlashMinutesDetailPresenter(this@FlashMinutesDetailActivity)
    }

    var titleFragment: FlashMinutesDetailTitleFragment? = null
    var keywordsTitleFragment: FlashMinutesDetailKeyWordsTitleFragment? = null
    var wordRecordFragment: FlashMinutesWordRecordFragment? = null
    var linkFragment: FlashMinutesLinkFragment? = null
    var viewPager: ViewPager? = null
    var tabStrip: PagerSlidingTabStrip? = null
    var appBarLayout: AppBarLayout? = null
    var noRightsView: View? = null
    var outOrgTipText: TextView? = null
    var loadFailView: View? = null
    var deletedView: View? = null
    var applyRightsButton: TextView? = null
    /**
     * Taken from the launch params in onCreate and false when they are missing.
     */
    var showFeedBack = false
    /**
     * Any runnable stored here is removed from the main handler in onDestroy, so it cannot run
     * after the screen is gone.
     */
    var pendingRunnable: Runnable? = null
    /**
     * Baseline for the feedback delay check in onDestroy; it starts at 0.
     */
    var lastShowTime = 0L
    var storageExpiredContainer: View? = null
    var contentText: TextView? = null
    /**
     * Member ids for the contact fetch in pickUsersFromContacts; an empty list sends that flow to
     * requestResourceAdmin.
     */
    var eamUsers: MutableList<MinutesEamUserModel> = ArrayList()
    private var bottomSheetHelper: ActionSheetHelper2? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var appCompatActivity: AppCompatActivity? = null
    private var refreshText: TextView? = null
    private var toolbarLayout: CollapsingToolbarLayout? = null
    private var translateViewLayout: FrameLayout? = null
    private var closeIcon: IconFontTextView? = null
    private var params: FlashMinutesDetailParams? = null
    /**
     * Holds the id of the last item tapped in the apply-rights sheet. The receiver acts only on 1,
     * 2 or 3, so with the initial -1 a picker result sends no request.
     */
    private var operationType = -1L
    private var lastOperationId = -1L

    /**
     * Owns the activity's own translating dialog. The exit path uses the word fragment's helper
     * instead, so dismissing this one does not close that dialog.
     */
    private val translateLoadingHelper = TranslateLoadingHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_flash_minutes_detail)
        viewPager = findViewById(R.id.viewpager_content_view)
        tabStrip = findViewById<PagerSlidingTabStrip>(R.id.tab_layout_view)
        noRightsView = findViewById<View?>(R.id.no_rights_view_layout)
        outOrgTipText = findViewById<TextView?>(R.id.tv_out_org_tip)
        deletedView = findViewById<View?>(R.id.deleted_view_layout)
        loadFailView = findViewById<View?>(R.id.load_fail_view_layout)
        refreshText = findViewById<TextView?>(R.id.tv_refresh)
        appBarLayout = findViewById<AppBarLayout?>(R.id.top_app_bar)
        toolbarLayout = findViewById<CollapsingToolbarLayout?>(R.id.toolbar_layout)
        translateViewLayout = findViewById<FrameLayout?>(R.id.translate_view_layout)
        storageExpiredContainer = findViewById<View?>(R.id.storage_expired_container)
        contentText = findViewById<TextView?>(R.id.tv_content)
        closeIcon = findViewById<IconFontTextView?>(R.id.icon_close)
        // The safe cast yields null when the extra is missing or of another type, and the
        // presenter is then asked to load with null params.
        params = intent.getSerializableExtra("detailParams") as? FlashMinutesDetailParams
        showFeedBack = params?.showFeedBack ?: false
        closeIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closing the expired-storage banner only hides it; onNewIntent and onDestroy hide
                // it again.
                storageExpiredContainer?.visibility = View.GONE
            }
        })
        this@FlashMinutesDetailActivity.appCompatActivity = this@FlashMinutesDetailActivity
        refreshText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Retries with the params field, which onNewIntent may have replaced, so a retry
                // always uses the latest request.
                getPresenter().loadFlashMinutes2(params)
            }
        })
        applyRightsButton = findViewById<TextView?>(R.id.tv_apply_rights)

        // 注册之后，用于选完权限人后可以直接转授权限的消息
        val intentFilter = IntentFilter()
        // One receiver handles three actions: the contact picker result, the request to show the
        // attendee sheet, and the request to show the feedback sheet with a score.
        intentFilter.addAction("com.workapp.choose.people.from.contact")
        intentFilter.addAction("com.flash.minutes.show.attendinfo")
        intentFilter.addAction("com.flash.minutes.show.feedback")
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                if ("com.workapp.choose.people.from.contact" == action) {
                    // Only the first picked uid is used, as operatorUid; a missing array gives 0.
                    val uids = intent?.getLongArrayExtra("choose_user_ids")
                    val currentMinutesEntry = FlashMinutesEngine.getInstance().flashMinutes
                    val orgId = currentMinutesEntry?.uniqueInfo?.orgId
                    val taskId = currentMinutesEntry?.uniqueInfo?.taskId
                    // All three branches build the same request: the current user as member, the
                    // picked uid as operator, plus org, task and creator from the engine. They
                    // differ only in policyId: operationType 1 sends 2, 2 sends 3, and 3 sends 4.
                    // For example, tapping the sheet item with id 2 and then picking a contact
                    // sends policyId 3.
                    if (operationType == 1L) {
                        val requestModel = MinutesEamPermissionModel()
                        requestModel.orgId = orgId
                        requestModel.memberId = UserEngineInterface.getInterfaceImpl().getCurrentUid()
                        requestModel.memberType = "USER"  // 员工的类型
                        requestModel.taskId = taskId
                        requestModel.policyId = 2L  // 设置策略id
                        requestModel.operatorUid =
                            if (uids != null) uids.get(0) else 0     // 这个是操作人的uid
                        requestModel.taskCreator =
                            FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.creatorUid
                        getPresenter().requestPermission(requestModel)
                    } else if (operationType == 2L) {
                        val requestModel = MinutesEamPermissionModel()
                        requestModel.orgId = orgId
                        requestModel.memberId = UserEngineInterface.getInterfaceImpl().getCurrentUid()
                        requestModel.memberType = "USER"  // 员工的类型
                        requestModel.taskId = taskId
                        requestModel.policyId = 3L  // 设置策略id
                        requestModel.operatorUid =
                            if (uids != null) uids.get(0) else 0     // 这个是操作人的uid
                        requestModel.taskCreator =
                            FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.creatorUid
                        getPresenter().requestPermission(requestModel)
                    } else if (operationType == 3L) {
                        val requestModel = MinutesEamPermissionModel()
                        requestModel.orgId = orgId
                        requestModel.memberId = UserEngineInterface.getInterfaceImpl().getCurrentUid()
                        requestModel.memberType = "USER"  // 员工的类型
                        requestModel.taskId = taskId
                        requestModel.policyId = 4L  // 设置策略id
                        requestModel.operatorUid =
                            if (uids != null) uids.get(0) else 0     // 这个是操作人的uid
                        requestModel.taskCreator =
                            FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.creatorUid
                        getPresenter().requestPermission(requestModel)
                    }
                } else if ("com.flash.minutes.show.attendinfo" == action) {
                    // A new sheet instance is shown for each broadcast; nothing checks whether one
                    // is already visible.
                    val attendeeBottomContainerFragment = FlashMinutesAttendeeBottomContainerFragment()
                    attendeeBottomContainerFragment
                        .show(supportFragmentManager, "FlashMinutesAttendeeBottomContainerFragment")
                } else if ("com.flash.minutes.show.feedback" == action) {
                    // Falls back to score 0 when the extra is missing or the intent is null, and
                    // passes the score to the sheet as its "score" argument.
                    val score = intent?.getIntExtra("score", 0) ?: 0
                    val feedBackContainerFragment = FlashMinutesFeedBackContainerFragment()
                    val bundle = Bundle()
                    bundle.putInt("score", score)
                    feedBackContainerFragment.setArguments(bundle)
                    feedBackContainerFragment
                        .show(supportFragmentManager, "FlashMinutesFeedBackContainerFragment")
                }
            }
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent in-process through the
        // same manager arrive; onDestroy unregisters the same instance.
        LocalBroadcastManager.getInstance(this@FlashMinutesDetailActivity)
            .registerReceiver(broadcastReceiver, intentFilter)

        applyRightsButton?.setVisibility(View.VISIBLE)

        applyRightsButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks that the activity is still alive, so no sheet is built or shown on a
                // finishing or destroyed activity.
                if (ActivityUtils2.isActivityAlive(this@FlashMinutesDetailActivity)) {
                    // The helper is created on the first tap and reused on later taps, together
                    // with its builder and items.
                    if (bottomSheetHelper == null) {
                        bottomSheetHelper =
                            ActionSheetHelper2(
                                this@FlashMinutesDetailActivity,
                                supportFragmentManager
                            )
                    }
                    val helper = bottomSheetHelper
                    if (helper != null) {
                        val onItemClickListener = object : AdapterView.OnItemClickListener {
                            override fun onItemClick(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long,
                            ) {
                                // Stores the item's id, not its position. The id later selects the
                                // policy when the picker broadcast arrives, and
                                // pickUsersFromContacts then starts the contact or resource-admin
                                // flow.
                                operationType = id
                                FlashMinutesDetailActivity.pickUsersFromContacts(this@FlashMinutesDetailActivity)
                            }
                        }
                        // Leaves without showing anything when the helper has no context or
                        // fragment manager.
                        val sheetContext = helper.context ?: return
                        val fragmentManager = helper.fragmentManager ?: return
                        if (helper.sheetBuilder == null) {
                            helper.sheetBuilder = DtBottomSheetDialogFragment.Builder(sheetContext, fragmentManager)
                        }
                        // The five items are built once and cached on the helper; the list is
                        // empty when the helper has no context.
                        if (helper.items == null) {
                            val itemContext = helper.context
                            helper.items = if (itemContext == null) emptyList() else listOf(
                                ActionSheetHelper2.buildFirstItem(itemContext),
                                ActionSheetHelper2.buildSecondItem(itemContext),
                                ActionSheetHelper2.buildThirdItem(itemContext),
                                ActionSheetHelper2.buildFourthItem(itemContext),
                                ActionSheetHelper2.buildFifthItem(itemContext)
                            )
                        }
                        // Each show sets the items again with a new click listener, so later taps
                        // still reach this activity's operationType.
                        helper.sheetBuilder?.setItems(helper.items,
                            ActionSheetHelper2.SheetClickListener(helper, onItemClickListener))
                        helper.sheetBuilder?.show()
                    }
                }
            }
        })

        // The title fragment is installed before loading, and the translate state is reset to
        // Default, so the screen opens with the state the translation callbacks treat as neutral.
        setupTitleFragment()
        FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.translateState =
            FlashMinutesTranslateState.Default
        getPresenter().loadFlashMinutes2(params)
    }

    /**
     * Builds a new title fragment on every call. Its title comes from the engine's current minutes
     * info, or from the default detail string when that is absent. commitAllowingStateLoss lets
     * the swap run after state has been saved, for example from onNewIntent, without throwing.
     */
    private fun setupTitleFragment() {
        titleFragment = FlashMinutesDetailTitleFragment()
        val detail = FlashMinutesEngine.getInstance().flashMinutes
        val bundle = Bundle()
        bundle.putString("detail_title", detail?.infoService?.getInfo()?.title
                ?: ResourceUtils4.getString(R.string.dt_flash_minutes_detail))
        titleFragment?.setArguments(bundle)
        supportFragmentManager.beginTransaction().replace(R.id.title_container, titleFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Sends only org and task ids from the engine's current minutes. The result goes to
     * ResourceAdminCallback, which holds the presenter.
     */
    fun requestResourceAdmin() {
        // 直接调用resourceAdmin 接口
        val reqModel = MinutesEamPermissionModel()
        val currentMinutesEntry = FlashMinutesEngine.getInstance().flashMinutes
        reqModel.orgId = currentMinutesEntry?.uniqueInfo?.orgId
        reqModel.taskId = currentMinutesEntry?.uniqueInfo?.taskId
        val presenter = getPresenter()
        val api = FlashMinutesRpcImpl()
        val callback = ResourceAdminCallback(presenter)
        api.resourceAdmin(reqModel, callback)
    }

    /**
     * Rebuilds the title and hides the storage banner before loading the new record. getIntent is
     * not updated here, so from now on the params field, not intent, holds the latest request.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setupTitleFragment()
        storageExpiredContainer?.visibility = View.GONE
        params = intent?.getSerializableExtra("detailParams") as? FlashMinutesDetailParams
        getPresenter().loadFlashMinutes2(params)
    }

    /**
     * The feedback prompt needs three things: feedback enabled, the current user as creator, and
     * at least TASK_ID_FEEDBACK_DELAY elapsed since lastShowTime. It is checked first, while the
     * engine still holds the minutes whose task id it sends.
     */
    override fun onDestroy() {
        if (ActivityUtils2.isFeedbackEnabled() && isCurrentUserCreator() && (ActivityUtils2.getCurrentTime() - lastShowTime) >= TASK_ID_FEEDBACK_DELAY) {
            FlashMinutesLogger.log("FlashMinutesDetailActivity", "showFlashMinutesCommonFeedBack")
            // 页面destroy的时候，打开页面超过10s则根据会议的taskid展示反馈弹窗
            val currentMinutesEntry = FlashMinutesEngine.getInstance().flashMinutes
            submitFeedback(
                currentMinutesEntry?.uniqueInfo?.taskId.toString(),
                "130"
            )
        }
        // Cancels a queued runnable so it cannot fire against a destroyed activity.
        val runnable = pendingRunnable
        if (runnable != null) {
            MainHandler3.getHandler().removeCallbacks(runnable)
        }
        LocalBroadcastManager.getInstance(this@FlashMinutesDetailActivity)
            .unregisterReceiver(broadcastReceiver)

        //缓存WebView销毁
        for (entry in WebViewCache.getWebViewMap().entries) {
            try {
                val webView = entry.value as WebViewWrapper?
                webView?.detach()

                webView?.release()
                webView?.handleDestroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        WebViewCache.getWebViewMap().clear()

        // The record is unloaded only if the presenter ever got a minutes id. The load time goes
        // to the engine along with it, and the presenter also stops listening to engine state.
        val presenter = getPresenter()
        val id = presenter.minutesId
        if (id != null) {
            val time = presenter.loadTime
            FlashMinutesEngine.getInstance().removeOnStateListener(presenter)
            FlashMinutesEngine.getInstance().unloadFlashMinutes(id, time)
        }
        // Listener removal and provider teardown run before the current minutes entry is
        // destroyed, because both go through that entry.
        FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.removeTraslateStateChangeListener(this)
        FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.removeTranslateBarStateChangeListener(this)

        translateLoadingHelper.dismissLoading()

        wordRecordFragment?.wordsDataProvider?.onProviderDestroy()
        storageExpiredContainer?.visibility = View.GONE
        FlashMinutesEngine.getInstance().flashMinutes?.destroy()
        super.onDestroy()
    }

    override fun getPageName(): String? {
        return "FlashMinutes_Details"
    }

    override fun getPageSpmCnt(): String? {
        return "a2q4r.b86128677"
    }

    /**
     * Adds the minutes id and the launch source to the shared page args; when there are no shared
     * args, null is returned unchanged.
     */
    override fun getPageArgs(): Map<String, String?>? {
        val minutesId = params?.minutesId
        val detailParams = params?.from

        val map = Analytics2.SpmPage.getCommonArgs()
        if (map != null) {
            map["details_id"] = minutesId
            map["from"] = detailParams
        }
        return map
    }

    /**
     * Drops the plain title reference and reuses one keywords title fragment across searches,
     * updating its arguments each time. displayMode becomes 0 only when the keyword count is
     * exactly 0, and 1 when the count is non-zero or unknown: a count of 3 or null gives 1, a
     * count of 0 gives 0.
     */
    fun showKeywordsTitleFragment(keyWord: String) {
        titleFragment = null
        if (keywordsTitleFragment == null) {
            keywordsTitleFragment = FlashMinutesDetailKeyWordsTitleFragment()
        }
        // 设置标题
        val bundle = Bundle()
        bundle.putString("key_keywords_title", keyWord)
        bundle.putString("key_keyword_count",
            wordRecordFragment?.wordsDataProvider?.keyWordsCount.toString())
        keywordsTitleFragment?.arguments = bundle

        keywordsTitleFragment?.apply {
            val keyWordsCount = this@FlashMinutesDetailActivity.wordRecordFragment?.wordsDataProvider?.keyWordsCount
            displayMode = if (keyWordsCount == null || keyWordsCount != 0) {
                1
            } else {
                0
            }
            bindView(view)
            refresh() // 刷新控件状态
        }

        // Replaces whatever title fragment is shown in the shared title container with the
        // keywords one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.title_container, keywordsTitleFragment)
            .commitAllowingStateLoss()
    }

    /**
     * A keyword already present in the loaded words is marked locally: the title swaps, the count
     * updates, and the method returns. Any other keyword goes to the server search with task,
     * creator, source language and current language, and SearchKeyWordsCallback takes the reply
     * with the presenter and the keyword. setKeywordsTitle on the first line only affects a
     * keywords fragment that already exists.
     */
    override fun showKeyWordsTitle(content: String) {
        keywordsTitleFragment?.setKeywordsTitle(content)
        if (wordRecordFragment != null
            && wordRecordFragment?.wordsDataProvider?.hasExistKeyWords(content) == true
        ) {
            wordRecordFragment?.wordsDataProvider?.startKeyWordsMark(content)
            showKeywordsTitleFragment(content)
            keywordsTitleFragment?.updateKeywordCount(
                wordRecordFragment?.wordsDataProvider?.keyWordsCount, false
            )
            return
        }
        val presenter = getPresenter()
        val minutesSearchParagraphRequestModel =
            MinutesSearchParagraphRequestModel()
        minutesSearchParagraphRequestModel.keyword = content
        val flashMinutes = FlashMinutesEngine.getInstance().flashMinutes
        minutesSearchParagraphRequestModel.taskId = flashMinutes?.uniqueInfo?.taskId
        minutesSearchParagraphRequestModel.creator =
            flashMinutes?.uniqueInfo?.creatorUid
        minutesSearchParagraphRequestModel.sourceLang =
            flashMinutes?.translateSertvice?.sourceLang
        minutesSearchParagraphRequestModel.currentLang =
            FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.currentLanguage?.langKey
        FlashMinutesRpcImpl().searchParagraph(
            minutesSearchParagraphRequestModel,
            SearchKeyWordsCallback(presenter, content))
    }

    /**
     * 退出搜索关键词模式
     */
    override fun exitKeyWordSearchMode() {
        // 恢复标题
        keywordsTitleFragment = null
        setupTitleFragment()

        wordRecordFragment?.cloudRecordAdapter?.wordsListView?.flowLayout?.apply {
            // selectedIndex is checked against childViews.size before the view is touched, because
            // the stored index can outlast the views; the index itself is left as it is.
            if (selectedIndex >= 0) {
                // 选中的取消清除
                selectedStates.put(selectedIndex, false)
                if (selectedIndex < childViews.size) {
                    childViews.get(selectedIndex).setSelected(false)
                    // 刷新文本显示
                    childViews.get(selectedIndex).invalidate()
                }
            }
        }
        // 清除mark状态
        wordRecordFragment?.wordsDataProvider?.clearKeyWordsMark()
    }

    /**
     * 下一个关键词
     */
    override fun nextKeyWords() {
        // The count is refreshed before scrolling; next passes true, while previous and the
        // initial local match pass false.
        keywordsTitleFragment?.updateKeywordCount(wordRecordFragment?.wordsDataProvider?.keyWordsCount,
            true)
        wordRecordFragment?.wordsDataProvider?.scrollToNextKeyWords()
    }

    /**
     * 上一个关键词
     */
    override fun lastKeyWords() {
        keywordsTitleFragment?.updateKeywordCount(wordRecordFragment?.wordsDataProvider?.keyWordsCount,
            false)
        wordRecordFragment?.wordsDataProvider?.scrollToLastKeyWords()
    }

    private fun getPresenter(): FlashMinutesDetailPresenter {
        return presenterLazy.value
    }

    /**
     * Only the five states below are handled; any other state, Default included, does nothing.
     */
    override fun onStateChanged(oldState: FlashMinutesTranslateState, newState: FlashMinutesTranslateState) {
        when (newState) {
            FlashMinutesTranslateState.TranslateExit -> {
                // Leaving translate mode clears search, hides the bar, turns the mode off, resets
                // the language and zeroes the start time. A processing dialog is then shown on the
                // word fragment's fragment manager while the original keywords reload.
                exitKeyWordSearchMode()
                TranslateLoadingHelper.hideTranslateBar(translateViewLayout)
                FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.isTranslateMode = false
                FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.currentLanguage = null //每次退出翻译模式重置currentLanguage
                // 每次退出翻译模式，重置翻译开始时间
                this@FlashMinutesDetailActivity.wordRecordFragment?.translateStartTime = 0
                val fragment = this@FlashMinutesDetailActivity.wordRecordFragment
                if (fragment != null) {
                    val loadingHelper = fragment.translateLoadingHelper
                    val fragmentManager = fragment.fragmentManager
                    // Dismissing first ensures the fragment's helper tracks only one dialog at a
                    // time.
                    loadingHelper.dismissLoading()
                    loadingHelper.loadingDialog = FlashMinutesTipDialog()
                    val bundle = Bundle()
                    bundle.putString("key_loading_text", ResourceUtils4.getString(R.string.dt_processing_please_wait))
                    bundle.putInt("key_dialog_type", 1)
                    loadingHelper.loadingDialog?.arguments = bundle
                    loadingHelper.loadingDialog?.show(fragmentManager, "TranslateLoadingDialog")
                    // 恢复原状态
                    fragment.wordsPresenter?.getOriginMinutesKeyWords()
                }
            }
            FlashMinutesTranslateState.TranslateCancel -> {
                // A cancel from the language panel resets the start time and language but leaves
                // translate mode and the bar as they are.
                if (this@FlashMinutesDetailActivity.wordRecordFragment != null) {
                    // 取消之后，重置翻译开始时间
                    this@FlashMinutesDetailActivity.wordRecordFragment?.translateStartTime = 0
                }
                FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.currentLanguage = null //选择面板点取消，重置currentLanguage
            }
            FlashMinutesTranslateState.Translating -> {
                // 启动翻译动画，并且发起翻译
                translateLoadingHelper.dismissLoading()
                translateLoadingHelper.loadingDialog = FlashMinutesTipDialog()
                val bundle = Bundle()
                bundle.putString("key_loading_text", ResourceUtils4.getString(R.string.dt_flash_minutes_translating))
                bundle.putBoolean("key_loading_close", true)
                bundle.putInt("key_dialog_type", 1)
                translateLoadingHelper.loadingDialog?.arguments = bundle
                translateLoadingHelper.loadingDialog?.show(supportFragmentManager, "TranslateLoadingDialog")
                if (this@FlashMinutesDetailActivity.wordRecordFragment != null) {
                    this@FlashMinutesDetailActivity.wordRecordFragment?.translateStartTime =
                        SystemClock.elapsedRealtime()
                    wordRecordFragment?.wordsPresenter?.minutesWordsTranslate(this@FlashMinutesDetailActivity.wordRecordFragment?.translateStartTime
                        ?: 0)
                }
            }
            FlashMinutesTranslateState.TranslateError -> {
                // 翻译失败
                translateLoadingHelper.dismissLoading()
                FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.currentLanguage = null //重置currentLanguage
            }
            // Search marks are cleared before translate mode and bar visibility are switched on
            // and the bar is drawn, since highlights from the source text would no longer match.
            FlashMinutesTranslateState.TranslateSuccess -> {
                translateLoadingHelper.dismissLoading()
                // 清空原状态
                exitKeyWordSearchMode()
                FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.enableTranslateBarShowState()
                FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.isTranslateMode = true
                FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.setTranslateBarShowState(true)
                // 更新翻译bar
                translateLoadingHelper.showTranslateBar(this, translateViewLayout)
            }
            else -> {
            }
        }
    }

    /**
     * Showing goes through the activity's helper instance and hiding through the static helper,
     * both on the same translate layout.
     */
    override fun onTranslateBarChanged(show: Boolean) {
        if (show) {
            translateLoadingHelper.showTranslateBar(this, translateViewLayout)
        } else {
            TranslateLoadingHelper.hideTranslateBar(translateViewLayout)
        }
    }


    /**
     * Returns the fixed flag for every drag check, so a callback built with false stops the user
     * dragging the app bar.
     */
    class AppBarDragCallback(private val enabled: Boolean) : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return enabled
        }
    }

    /**
     * Captures the minutes entry when it is created rather than when it runs, and sends that task
     * id under module "151".
     */
    inner class TaskFeedbackRunnable(private val flashMinutes: IFlashMinutes?) : Runnable {
        override fun run() {
            submitFeedback(flashMinutes?.uniqueInfo?.taskId.toString(), "151")
        }
    }

    class TranslatePageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
        }

        /**
         * Every page change is tracked. Only in translate mode does the bar state change: position
         * 0 shows it and any other page hides it, so swiping to position 2 sets it to false.
         * Outside translate mode the bar state is not touched.
         */
        override fun onPageSelected(position: Int) {
            Analytics2.SpmPage.track("slideTab")
            // 滑动标签页
            val translateSertvice = FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice
            // 在翻译状态滑动tab，如果滑动后不是第一个标签页，那么隐藏翻译状态栏，否则显示
            if (translateSertvice?.isTranslateMode ?: false) {
                if (position > 0) {
                    // 不是第一个标签页
                    FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.setTranslateBarShowState(false)
                } else {
                    FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.setTranslateBarShowState(true)
                }
            }
        }
    }
}
