/*
 * Drives the detail screen of one flash minutes record by reacting to state changes from the
 * shared FlashMinutesEngine and setting up the views and fragments of the held activity.
 * loadFlashMinutes2 registers the manager and this listener, then asks the engine to load by id.
 * Leaving Loading for Loaded either shows the no-access view or builds the player, controller,
 * word-record and optional link pages, wires the translate listeners, shows any storage tip and
 * schedules a delayed feedback task. Leaving Loading for Init shows the load-failure view, and
 * Deleted shows the deleted view. requestPermission sends a permission request and reports the
 * result with toasts.
 */
package com.alibaba.dingtalk.flashminutes.detail.activity

import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.flashminutes.detail.link.FlashMinutesLinkFragment
import com.alibaba.dingtalk.flashminutes.detail.video.control.FlashMinutesVideoControllerFragment
import com.alibaba.dingtalk.flashminutes.detail.video.control.OfflineFlashMinutesVideoControllerFragment
import com.alibaba.dingtalk.flashminutes.detail.video.player.FlashMinutesMultiVideoPlayerFragment
import com.alibaba.dingtalk.flashminutes.detail.words.FlashMinutesWordRecordFragment
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.NoAccessFlashMinutes
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamPermissionModel

import unnamed.ActivityUtils2
import unnamed.AppResources11
import unnamed.DebugLogger
import unnamed.FeatureSwitch2
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesManager
import unnamed.FlashMinutesPagerAdapter
import unnamed.FlashMinutesRpcImpl
import unnamed.MainHandler3
import unnamed.StringUtils2

class FlashMinutesDetailPresenter(mView: FlashMinutesDetailActivity) : DingtalkBaseActivity(), FlashMinutesEngine.OnEngineStateChangeListener {

    /**
     * Set only when a non-empty id is given, so it stays null after a call without one.
     */
    internal var minutesId: String? = null
    /**
     * Timestamp taken just before the load request and passed to the engine with it; stays 0 if no
     * load was started.
     */
    internal var loadTime: Long = 0
    /**
     * Activity whose views and fragments this presenter changes; the callbacks in the sibling
     * files reach the activity through this property.
     */
    internal val view: FlashMinutesDetailActivity = mView

    fun loadFlashMinutes2(params: FlashMinutesDetailParams?) {
        // Registration and the listener are added before the id check, so even with a missing id
        // the presenter still receives engine state changes; only the load request is skipped.
        FlashMinutesManager.register()
        FlashMinutesEngine.getInstance().addOnStateListener(this)
        val id = params?.minutesId
        // Covers both a null params and a null or empty id.
        if (id.isNullOrEmpty()) {
            DebugLogger.log("FlashMinutesDetailPresenter", "onCreate: no minutesId")
            return
        }
        this.minutesId = id
        loadTime = ActivityUtils2.getCurrentTime()
        FlashMinutesEngine.getInstance().loadFlashMinutes(id, params?.bizType, loadTime)
    }

    override fun onEngineStateChanged(oldState: FlashMinutesEngine.FlashMinutesState, newState: FlashMinutesEngine.FlashMinutesState) {
        // Entering Loading changes nothing; the UI changes only when Loading ends or when Deleted
        // is entered.
        if (newState == FlashMinutesEngine.FlashMinutesState.Loading) {
            return
        } else if (oldState == FlashMinutesEngine.FlashMinutesState.Loading && newState == FlashMinutesEngine.FlashMinutesState.Loaded) {
            view.loadFailView?.visibility = View.GONE
            val flashMinutes = FlashMinutesEngine.getInstance().getFlashMinutes()
            // Comparing with true treats a missing record or plugin as not video, so the player is
            // hidden and the app bar collapsed.
            val detailPluginIsVideo = flashMinutes?.getFlashMinutesDetailPlugin()?.isVideo() == true
            //show player or title
            if (detailPluginIsVideo) {
                view.findViewById<FrameLayout>(AppResources11.IdRes.video_player_container).visibility = View.VISIBLE
                view.appBarLayout?.setExpanded(true)
            } else {
                view.findViewById<FrameLayout>(AppResources11.IdRes.video_player_container).visibility = View.GONE
                view.appBarLayout?.setExpanded(false)
            }

            val lp = view.appBarLayout?.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = lp.behavior

            if (behavior is AppBarLayout.Behavior) {
                // The drag callback gets the same flag, so app bar dragging follows whether the
                // player is shown.
                behavior.setDragCallback(FlashMinutesDetailActivity.AppBarDragCallback(detailPluginIsVideo))
            }

            //1、no rights of the flashMinutes
            val flashMinutesNoPermission = FlashMinutesEngine.getInstance().getFlashMinutes()
            // A record without access shows the no-rights view and returns before any fragment,
            // pager, translate listener, tip or feedback task is set up.
            if (flashMinutesNoPermission is NoAccessFlashMinutes) {
                view.let {
                    it.noRightsView?.visibility = View.VISIBLE
                    //跨组织
                    if (flashMinutesNoPermission.uniqueInfo.isSameOrg == false) {
                        // Only an explicit false hides the apply button here; a null isSameOrg
                        // leaves it visible.
                        it.applyRightsButton?.visibility = View.GONE
                        it.outOrgTipText?.visibility = View.VISIBLE

                        val orgname = flashMinutesNoPermission.uniqueInfo.orgName
                        // The tip text is replaced only when an org name exists; otherwise the
                        // view keeps its existing text.
                        if (StringUtils2.isEmpty(orgname).not()) {
                            it.outOrgTipText?.text = it.getString(AppResources11.StringIds.dt_flash_minutes_org_no_permission_tip, orgname)
                        }
                    }

                    //直播回放
                    if (flashMinutesNoPermission.uniqueInfo.bizType == FlashMinutesBizType.LiveReplayByAnchor ||
                            flashMinutesNoPermission.uniqueInfo.bizType == FlashMinutesBizType.LiveReplayByAudience) {
                        // Live replays, from either the anchor or the audience side, also hide the
                        // apply button.
                        it.applyRightsButton?.visibility = View.GONE
                    }

                    it.titleFragment?.hideTitleViews()
                    it.requestResourceAdmin()
                }
                return
            }

            //Add the fragments dynamically
            view.supportFragmentManager.beginTransaction()
                    .replace(AppResources11.IdRes.video_player_container, FlashMinutesMultiVideoPlayerFragment())
                    .commitAllowingStateLoss()

            // A null offline flag counts as online, so the online controller is used.
            view.supportFragmentManager.beginTransaction()
                    .replace(AppResources11.IdRes.video_player_controller_container, if (FlashMinutesEngine.getInstance().getFlashMinutes()
                            ?.uniqueInfo?.isOfflineFlashMinutes == true) OfflineFlashMinutesVideoControllerFragment() else FlashMinutesVideoControllerFragment())
                    .commitAllowingStateLoss()

            // The word-record page is always index 0; the link page, when added, is index 1.
            val fragments = ArrayList<Fragment>()

            view.wordRecordFragment = FlashMinutesWordRecordFragment()
            view.wordRecordFragment?.let {
                fragments.add(it)
            }

            val linksVisible = FlashMinutesEngine.getInstance().getFlashMinutes()?.getFlashMinutesDetailPlugin()?.isLinksVisible()
            // Only an explicit false hides the tab strip; a null value shows it and adds the link
            // page.
            if (linksVisible == false) {
                view.tabStrip?.visibility = View.GONE
            } else {
                view.tabStrip?.visibility = View.VISIBLE
                view.linkFragment = FlashMinutesLinkFragment()
                view.linkFragment?.let {
                    fragments.add(it)
                }
                //set links
                view.linkFragment?.let {
                    // Clearing before addAll replaces the links instead of appending; if getLinks
                    // returns null the list stays empty.
                    it.links.clear()
                    val links = FlashMinutesEngine.getInstance().getFlashMinutes()?.getLinks()
                    links?.let { links ->
                        it.links.addAll(links)
                    }

                    // The notify call is skipped when the fragment has no adapter yet.
                    it.adapter?.notifyDataSetChanged()
                }
            }

            //set the pager adapter
            view.viewPager?.apply {
                // The second list passed to the pager adapter is empty.
                adapter = FlashMinutesPagerAdapter(fragments, emptyList(), view.supportFragmentManager)
            }
            view.tabStrip?.setTextColorSeletor(AppResources11.Color2.flash_minutes_detail_tab_selector)
            view.tabStrip?.setViewPager(view.viewPager)
            view.tabStrip?.setCurrentItem(0)
            // With at most two pages, a limit of 2 keeps every page attached while swiping.
            view.viewPager?.offscreenPageLimit = 2
            view.viewPager?.adapter?.notifyDataSetChanged()

            //keyword functions
            view.viewPager?.addOnPageChangeListener(FlashMinutesDetailActivity.TranslatePageChangeListener())

            //translate functions
            FlashMinutesEngine.getInstance().getFlashMinutes()?.getTranslateSertvice()?.addTraslateStateChangeListener(view)

            //add the translate view changelistener
            FlashMinutesEngine.getInstance().getFlashMinutes()?.getTranslateSertvice()?.addTranslateBarStateChangeListener(view)

            //the storage expired tip
            val uniqueInfo1 = FlashMinutesEngine.getInstance().getFlashMinutes()?.uniqueInfo
            // The deleted tip appears only for uploaded audio or offline records whose info
            // reports deletion; for example, an uploaded video with hasDeleted true falls to the
            // alert-message branch.
            if (((uniqueInfo1?.bizType == FlashMinutesBizType.Upload && uniqueInfo1.mediaType == "audio")
                    || uniqueInfo1?.bizType == FlashMinutesBizType.OfflineFlashMinutes)
                    && FlashMinutesEngine.getInstance().getFlashMinutes()?.getInfoService()?.getInfo()?.hasDeleted() == true) {
                view.contentText?.text = FlashMinutesEngine.getInstance().getFlashMinutes()?.getFlashMinutesDetailPlugin()?.getDeletedTip()
                view.storageExpiredContainer?.visibility = View.VISIBLE
            } else {
                val alertMsg = FlashMinutesEngine.getInstance().getFlashMinutes()?.getInfoService()?.getInfo()?.alertMessage
                // A null alert message leaves the container's visibility unchanged, while an empty
                // one hides it.
                if (alertMsg != null) {
                    if (StringUtils2.isEmpty(alertMsg).not()) {
                        view.contentText?.text = alertMsg
                        view.storageExpiredContainer?.visibility = View.VISIBLE
                    } else {
                        view.storageExpiredContainer?.visibility = View.GONE
                    }
                }
            }

            //feedback

            if (!ActivityUtils2.isFeedbackEnabled()) {
                // Returning here also skips setting lastShowTime.
                return
            }

            if (FlashMinutesDetailActivity.isCurrentUserCreator()) {
                //10秒后再提交问卷
                if (view.pendingRunnable == null) {
                    // The runnable is created once and then reused; by this point the record is
                    // the loaded one, since the no-access case has already returned.
                    view.pendingRunnable = view.TaskFeedbackRunnable(flashMinutesNoPermission)
                }

                flashMinutesNoPermission?.uniqueInfo?.let { uniqueInfo2 ->
                    if (uniqueInfo2.isOfflineFlashMinutes) {
                        // Offline records post the task only when showFeedBack is set; online
                        // records always post it, after 10000 ms (10 seconds).
                        if (view.showFeedBack) {
                            FlashMinutesLogger.log("FlashMinutesDetailActivity", "showOfflineFeedBack")
                            view.pendingRunnable?.let {
                                MainHandler3.getHandler().postDelayed(it, 10000L)
                            }
                        } else {
                            FlashMinutesLogger.log("FlashMinutesDetailActivity", "offline flashminutes: don't need show feedback")
                        }
                    } else {
                        FlashMinutesLogger.log("FlashMinutesDetailActivity", "showOnlineFeedBack")
                        view.pendingRunnable?.let {
                            MainHandler3.getHandler().postDelayed(it, 10000L)
                        }
                    }
                }
            }

            // Reached only when feedback is enabled, whether or not the user is the creator.
            view.lastShowTime = ActivityUtils2.getCurrentTime()
        } else if (oldState == FlashMinutesEngine.FlashMinutesState.Loading && newState == FlashMinutesEngine.FlashMinutesState.Init) {
            // Going from Loading back to Init means the load failed, so the title views are hidden
            // and the failure view is shown.
            view.let {
                it.titleFragment?.hideTitleViews()
                it.loadFailView?.visibility = View.VISIBLE
            }
        } else if (newState == FlashMinutesEngine.FlashMinutesState.Deleted) {
            // Unlike the other branches, Deleted is handled whatever the previous state was.
            view.let {
                it.loadFailView?.visibility = View.GONE
                it.titleFragment?.hideTitleViews()
                it.deletedView?.visibility = View.VISIBLE
            }
        }
    }

    //申请权限
    fun requestPermission(model: MinutesEamPermissionModel?) {
        // A new RPC instance is created on each call; the result arrives only through the callback
        // below.
        FlashMinutesRpcImpl().applyPermission(model, object : RequestCallback<MinutesCommonResponseModel>() {
            override fun onLoadSuccess(t: MinutesCommonResponseModel?) {
                val mResponse = t as MinutesCommonResponseModel?
                if (mResponse?.statusCode == 200) {
                    // Only status code 200 counts as a successful application.
                    DtToastTool.showNormal(view.getString(AppResources11.StringIds.dt_flash_minutes_rights_has_apply), Toast.LENGTH_SHORT)
                } else {
                    FlashMinutesLogger.log("FlashMinutesDetailPresenter", "applyPermission: code = ${mResponse?.statusCode}, reason = ${mResponse?.message}")
                    val toast: String
                    // An empty server message falls back to the generic request-failure text.
                    if (StringUtils2.isEmpty(mResponse?.message)) {
                        toast = view.getString(AppResources11.StringIds.dt_flash_minutes_request_fail)
                    } else {
                        toast = mResponse?.message ?: ""
                    }
                    ActivityUtils2.showToast(toast)
                }
            }

            override fun onException(code: String?, reason: String?, cause: Throwable?) {
                // Exceptions always show the generic failure text, whatever the code or reason.
                DebugLogger.log("FlashMinutesDetailPresenter", "onException: code = [$code], reason = [$reason], cause = [$cause]")
                view.run {
                    ActivityUtils2.showToast(getString(AppResources11.StringIds.dt_flash_minutes_request_fail))
                }
            }
        })
    }

    companion object
}
