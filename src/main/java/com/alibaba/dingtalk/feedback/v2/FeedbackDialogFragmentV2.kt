/*
 * Drives the bottom-sheet survey screen: it takes its session from the parent container fragment,
 * shows the session's items in a two-column grid through FeedbackAdapter, and turns taps into
 * session closes or result checks. Setup is spread over the lifecycle. onViewCreated finds the
 * views, then onActivityCreated sizes the list, binds the buttons and builds the adapter and
 * keyboard tracker. onStart and onStop attach and detach the tracker's layout listener. While
 * resumed, the fragment listens to the data center for selections, which may submit directly, log
 * a submit event, or refresh the items, the reduce option and the buttons.
 */
package com.alibaba.dingtalk.feedback.v2

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox
import com.alibaba.dingtalk.feedback.widget.MaxHeightRecyclerView
import com.alibaba.dingtalk.feedback.widget.dialog.AbstractFixedThemeBottomSheetDialogContainerFragment
import com.alibaba.dingtalk.feedback.widget.dialog.AbstractFixedThemeBottomSheetDialogContainerFragment.ScrollTouchListener
import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import unnamed.ActivityUtils2
import unnamed.AppResources10
import unnamed.Dimens
import unnamed.FeedbackAdapter
import unnamed.FeedbackLog
import unnamed.FeedbackSessionImpl
import unnamed.FeedbackStatistics
import unnamed.HolmesReporter
import unnamed.InputContentItem2
import unnamed.KeyboardHeightTracker
import unnamed.RuntimeCheck
import unnamed.ToastUtil
import kotlin.math.ceil

/**
 * Each callback that reads session returns early when it is null, so nothing is bound or reported
 * without a parent session.
 */
class FeedbackDialogFragmentV2 : DingtalkBaseFragment(), View.OnClickListener, IFeedbackDataCenter.OnItemSelectedListener {
    private lateinit var recyclerView: RecyclerView
    private var closeBackground: View? = null
    private var closeButton: View? = null
    private var submitButton: TextView? = null
    private var cancelButton: TextView? = null
    private var reduceClickArea: View? = null
    private var reduceCheckbox: DtIconfontCheckbox? = null
    private var reduceTextView: TextView? = null
    private lateinit var adapter: FeedbackAdapter
    /**
     * Built in onActivityCreated, which runs before onStart, so onStart can attach its decorView
     * global layout listener and onStop can detach it.
     */
    private var layoutHelper: KeyboardHeightTracker? = null
    override fun getLayoutId(): Int {
        return AppResources10.LayoutRes.feedback_v2_fragment_feedback_support_nps
    }

    override fun getPageName(): String {
        return "Page_Mozi_Feedback"
    }

    override fun getPageSpmCnt(): String {
        return "<SPM_CNT>"
    }

    override fun getPageArgs(): Map<String, String>? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(AppResources10.IdRes.list_feedback_item)
        closeBackground = view.findViewById(AppResources10.IdRes.btn_tele_close_feedback_bg)
        closeButton = view.findViewById(AppResources10.IdRes.btn_tele_close_feedback)
        reduceClickArea = view.findViewById(AppResources10.IdRes.reduce_show_click_area)
        reduceCheckbox = view.findViewById(AppResources10.IdRes.reduce_show_checkbox)
        reduceTextView = view.findViewById(AppResources10.IdRes.reduce_show_text)
        submitButton = view.findViewById(AppResources10.IdRes.tv_feedback_submit)
        cancelButton = view.findViewById(AppResources10.IdRes.tv_feedback_cancel)

        (parentFragment as AbstractFixedThemeBottomSheetDialogContainerFragment).container = recyclerView
        recyclerView.setOnTouchListener(ScrollTouchListener)
    }

    private fun refreshReduceView() {
        // The reduce option is shown only when the config gives a non-empty reduceShowText and the
        // biz enables it; otherwise the checkbox and its text are hidden.
        val session = session ?: return
        val reduceShowText = session.dataCenter.dataConfig.reduceShowText
        if (!TextUtils.isEmpty(reduceShowText) && session.dataCenter.biz.isReducePopEnabled()) {
            // A tap anywhere in the area flips the checkbox by hand and copies the new state into
            // result.reducePop, so after a tap the result matches what the box shows.
            reduceClickArea?.setOnClickListener {
                val checkbox = reduceCheckbox
                if (null != checkbox) {
                    val newChecked = !checkbox.isChecked()
                    checkbox.setChecked(newChecked)
                    session.dataCenter.result.reducePop = newChecked
                }
            }
            reduceTextView?.text = reduceShowText
            reduceCheckbox?.visibility = View.VISIBLE
            reduceTextView?.visibility = View.VISIBLE
        } else {
            reduceCheckbox?.setOnCheckedChangeListener(null)
            reduceCheckbox?.visibility = View.GONE
            reduceTextView?.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        FeedbackLog.logFeedback(TAG, "onActivityCreated")
        val session = session ?: return
        // The list may use at most three quarters of the screen height minus 48dp, rounded up; on
        // a 2000px screen where 48dp is 144px that gives 1500 − 144 = 1356px.
        val maxHeight = ceil((ActivityUtils2.getScreenHeight(activity) * 0.75f - ActivityUtils2.dp2px(context, 48.0f)).toDouble()).toInt()
        (recyclerView as MaxHeightRecyclerView).maxHeight = maxHeight

        closeBackground?.setOnClickListener(this)
        // This runs before the cancel title is copied in below, and the next lines hide cancel
        // anyway, so cancel first appears on a later updateButtons call after a selection.
        updateButtons()
        submitButton?.setOnClickListener(this)
        cancelButton?.visibility = View.GONE
        cancelButton?.setOnClickListener(this)

        // An empty confirm title keeps the submit text from the layout.
        if (!TextUtils.isEmpty(session.dataCenter.dataConfig.confirmButtonTitle)) {
            submitButton?.text = session.dataCenter.dataConfig.confirmButtonTitle
        }
        cancelButton?.text = session.dataCenter.dataConfig.cancelButtonTitle

        // Two spans per row; SpanSizeLookup gives InputContentItem2 entries one span each, so two
        // of them share a row, while every other item fills a whole row.
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.setSpanSizeLookup(SpanSizeLookup())
        recyclerView.setLayoutManager(gridLayoutManager)
        adapter = FeedbackAdapter(session)
        recyclerView.setAdapter(adapter)
        adapter.refreshItems()

        // Needs the host activity and the same MaxHeightRecyclerView whose maxHeight was set
        // above.
        layoutHelper = KeyboardHeightTracker(activity as Activity, recyclerView as MaxHeightRecyclerView)
        recyclerView.addOnScrollListener(ScrollListener())
        refreshReduceView()
        // bringToFront moves each view to the end of its parent's child order, so the close views
        // draw over overlapping siblings and get touches before them.
        closeBackground?.bringToFront()
        closeButton?.bringToFront()

        FeedbackStatistics.reportFeedback("showed", session.feedbackId)
    }

    override fun onStart() {
        super.onStart()
        layoutHelper?.let { it.decorView.viewTreeObserver.addOnGlobalLayoutListener(it.layoutListener) }
    }

    /**
     * Makes sure the expose event goes out once per fragment instance, not on every resume.
     */
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        val session = session ?: return
        if (firstResume) {
            HolmesReporter.commitEvent(session.dataCenter.feedbackTraceId, "tele_feedback", "tele_feedback_expose_event", session.feedbackId, HolmesReporter.buildKeyValues(session))
            firstResume = false
        }
        // Paired with the unregister in onPause, so selection callbacks reach this fragment only
        // while it is resumed.
        session.dataCenter.registerOnItemSelectedListener(this)
    }

    override fun onPause() {
        super.onPause()
        val session = session ?: return
        session.dataCenter.unregisterOnItemSelectedListener(this)
    }

    override fun onStop() {
        super.onStop()
        layoutHelper?.let { it.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it.layoutListener) }
    }

    override fun onClick(view: View) {
        val session = session ?: return
        val id = view.id
        // The close button, the dimmed background and cancel all end the session as Closed.
        if (id == AppResources10.IdRes.btn_tele_close_feedback
                || id == AppResources10.IdRes.btn_tele_close_feedback_bg
                || id == AppResources10.IdRes.tv_feedback_cancel) {
            session.close(IFeedbackSession.State.Closed)
        } else if (id == AppResources10.IdRes.tv_feedback_submit) {
            val survey_type = session.dataCenter.dataConfig.interactionObj.type
            // For survey type 3, submit opens confirmButtonURL in a web view and closes the
            // session as Jumped, without checking the result.
            if (survey_type == 3) {
                val bundle = Bundle()
                bundle.putString("url", session.dataCenter.dataConfig.confirmButtonURL)
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, bundle)
                session.close(IFeedbackSession.State.Jumped)
            } else {
                // Every other type is checked first: SubmitCheckListener closes the session as
                // Submitted on pass, or shows the reason as a toast on reject and leaves the
                // dialog open.
                session.dataCenter.checkResultIfValid(SubmitCheckListener(session))
            }
        }
    }

    private fun updateButtons() {
        val session = session ?: return
        val dataConfig = session.dataCenter.dataConfig
        // Submit/cancel buttons show for these interaction types or once a value was chosen
        val handleAction: Boolean = session.dataCenter.result.interactionValue != null
        if (listOf(5, 3).contains(dataConfig.interactionObj.type) || handleAction) {
            recyclerView.setPadding(Dimens.paddingHorizontal, 0, Dimens.paddingHorizontal, Dimens.paddingBottom)
            submitButton?.visibility = View.VISIBLE
            // Cancel appears only when its label is non-empty.
            if (!TextUtils.isEmpty(cancelButton?.text)) {
                cancelButton?.visibility = View.VISIBLE
            } else {
                cancelButton?.visibility = View.GONE
            }
        } else {
            // With no buttons the bottom padding is doubled, for example 2 × 16 = 32px if
            // paddingBottom is 16.
            recyclerView.setPadding(Dimens.paddingHorizontal, 0, Dimens.paddingHorizontal, 2 * Dimens.paddingBottom)
            submitButton?.visibility = View.GONE
            cancelButton?.visibility = View.GONE
        }
    }

    /**
     * Hides the soft keyboard once a single scroll gesture has moved the list toward its top by
     * twice Dimens.scrollThreshold.
     */
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        private var isScrolling = false
        private var scrollOffset = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Any state other than idle counts as scrolling; going idle clears the running total,
            // so each gesture is measured on its own.
            isScrolling = RecyclerView.SCROLL_STATE_IDLE != newState
            if (!isScrolling) {
                scrollOffset = 0
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (isScrolling) {
                scrollOffset += dy
                // Scrolling toward the top gives negative dy. With scrollThreshold 20, dy values
                // of −15, −15 and −12 add up to −42, so the third event hides the keyboard. The
                // total is kept until idle, so later upward events call hideSoftInput again.
                if (-scrollOffset >= 2.0 * Dimens.scrollThreshold) {
                    val v = view
                    if (null != v) {
                        ActivityUtils2.hideSoftInput(activity, v)
                    }
                    return
                }
            } else {
                scrollOffset = 0
            }
        }
    }

    inner class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val items = adapter.items
            return if (items[position] is InputContentItem2) {
                1
            } else {
                2
            }
        }
    }

    override fun onItemSelected(itemType: Int) {
        val session = session ?: return
        val dataConfig = session.dataCenter.dataConfig
        var submitDirectly = false
        // With directSubmit on, a chosen value equal to the expected value for the type closes the
        // session with no submit step: type 0 expects 1, and types 1 and 2 expect 5. For example,
        // picking 5 in a type 1 survey closes the session as DirectSubmitted.
        if (dataConfig.interactionObj.directSubmit) {
            val selectValue = session.dataCenter.result.interactionValue
            val type: Int = dataConfig.interactionObj.type
            var expectValue: Int? = null
            when (type) {
                0 -> {
                    expectValue = 1
                }
                1, 2 -> {
                    expectValue = 5
                }
            }
            submitDirectly = selectValue == expectValue
        }
        if (submitDirectly) {
            // 直接关闭
            session.close(IFeedbackSession.State.DirectSubmitted)
        } else {
            // 提交Hosles: 记录流程中的选项situation
            if (!session.uiOpt0627()) {
                val st = session.dataCenter.dataConfig.interactionObj.type
                val sv = session.dataCenter.result.interactionValue
                // 非直接提交，记录survey_type
                if (sv != null) {
                    if (st == 4
                            && itemType == 5) {
                        val params = HolmesReporter.buildKeyValues(session)
                        params.add(HolmesKeyValuePair("survey_type", st.toString()))
                        params.add(HolmesKeyValuePair("survey_value", sv.toString()))

                        FeedbackLog.logFeedback(TAG, "submitHolmes().submitLevel() called with: moduleType = [" + session.bizInfo.moduleType + "], bizType = [" + session.bizInfo.bizType + "], sub_type = [" + session.bizInfo.subType + "], surveyType = [" + st + "], surveyValue = [" + sv + "]")
                        HolmesReporter.commitEvent(session.dataCenter.feedbackTraceId, "tele_feedback", "tele_feedback_submit_event", session.feedbackId, params)
                    }
                }
            }
            // The items and the reduce view are refreshed only when the session stays open, while
            // updateButtons below runs in both cases.
            adapter.refreshItems()
            refreshReduceView()
        }
        updateButtons()
    }

    /**
     * Resolved on first access from the parent FeedbackDialogContainerFragment and then cached, a
     * null result included; callers treat null as nothing to do.
     */
    private val session: FeedbackSessionImpl? by lazy {
        val parentFragment = parentFragment
        RuntimeCheck.requireCondition(parentFragment != null, "No parent fragment.")
        val session = (parentFragment as FeedbackDialogContainerFragment?)?.session
        RuntimeCheck.requireCondition(session != null, "Parent has no session.")
        return@lazy session
    }

    /**
     * A nested class rather than an inner one, so it keeps the session it was given and holds no
     * reference to the fragment.
     */
    internal class SubmitCheckListener(private val session: FeedbackSessionImpl) : IFeedbackDataCenter.CheckResultListener {
        override fun onPass() {
            session.close(IFeedbackSession.State.Submitted)
        }

        override fun onReject(trace: String, reason: String) {
            FeedbackLog.logFeedback(TAG, "onReject() called with: trace = [" + trace + "]")
            ToastUtil.showToast(reason, Toast.LENGTH_SHORT)
        }
    }

    companion object {
        private const val TAG = "FeedbackDialogFragmentV2"
        const val KEY_FEEDBACK_ID = "feedback_id"
    }

}
