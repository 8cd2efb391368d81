/*
 * Bottom sheet dialog fragment that inflates a shared container layout and hosts a child content
 * fragment supplied by createContent. onCreateView inflates the root, applies anchor visibility,
 * peek-mode height, bottom padding and background, then posts configureBottomSheet;
 * onActivityCreated clears the dialog parent's background and adds the content under CONTENT_TAG;
 * onDestroy removes it again. configureBottomSheet installs a state callback that pins the sheet
 * open while the container field can still scroll up and dismisses on hide, and sets peek height
 * by peekMode. Subclasses tune it through backgroundResource, isAnchorVisible, peekMode and
 * getBottomPadding.
 */
package com.alibaba.dingtalk.feedback.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetBehavior.BottomSheetCallback
import android.support.design.widget.BottomSheetBehavior.STATE_COLLAPSED
import android.support.design.widget.BottomSheetBehavior.STATE_DRAGGING
import android.support.design.widget.BottomSheetBehavior.STATE_EXPANDED
import android.support.design.widget.BottomSheetBehavior.STATE_HIDDEN
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewParent
import com.alibaba.android.teleconf.mozi.fragment.BottomSheetDialogFragmentCompat
import unnamed.ActivityUtils2
import unnamed.AppResources10.DrawableRes
import unnamed.AppResources10.IdRes
import unnamed.AppResources10.LayoutRes
import unnamed.BottomSheetUtil
import unnamed.FeedbackLog

abstract class AbstractFixedThemeBottomSheetDialogContainerFragment : BottomSheetDialogFragmentCompat() {

    /**
     * When set, a drag that starts while this view can still scroll up pins the sheet to
     * STATE_EXPANDED; null skips that check.
     */
    var container: View? = null

    /**
     * Inflated root, assigned in onCreateView; configureBottomSheet reads it, so it must not run
     * before onCreateView, which is why it is posted from there.
     */
    private lateinit var layout: View

    /**
     * 容器的背景
     */
    open val backgroundResource: Int
        get() = DrawableRes.feedback_bg_running_controller_top_corner_drawable_v2

    /**
     * 是否展示anchor
     */
    open fun isAnchorVisible(): Boolean {
        return true
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val temp = inflater
                .inflate(LayoutRes.feedback_fragment_bottom_sheet_container, container, false)
        temp.findViewById<View>(IdRes.default_anchor)?.visibility =
                if (isAnchorVisible()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        // Throws if the inflated layout has no view with the container id.
        val contentContainer: View = temp.findViewById<View>(IdRes.container)!!
        // Only match-parent mode stretches the content container; other modes keep the layout's
        // own height.
        if (FEED_BACK_PEEK_MODE_MATCH_PARENT == peekMode) {
            val layoutParams = contentContainer.layoutParams
            if (layoutParams != null) {
                layoutParams.height = MATCH_PARENT
            } else {
                contentContainer.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
        }
        contentContainer.setPadding(0, 0, 0, getBottomPadding())
        val layoutParams = temp.layoutParams
        if (layoutParams != null) {
            layoutParams.height = MATCH_PARENT
        } else {
            temp.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        // The root carries the background; the dialog parent is made transparent later so only
        // this drawable shows.
        temp.setBackgroundResource(backgroundResource)
        // Deferred with post so it runs after onCreateView returns and the view is attached to the
        // dialog; skipped if the activity is no longer alive.
        temp.post(Runnable {
            if (!ActivityUtils2.isActivityAlive(context)) {
                return@Runnable
            }
            configureBottomSheet()
        })
        layout = temp
        return layout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the view is null or its parent is not a View.
        val parent = (view?.parent as View)
        parent.setBackgroundColor(Color.TRANSPARENT)
        FeedbackLog.logFeedback("AbstractFixedThemeBottomSheetDialogContainerFragment", "setContent() called")
        val contentFragment = createContent()
        if (contentFragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            // Tagged with CONTENT_TAG so onDestroy can find it; commitAllowingStateLoss avoids an
            // exception if state was already saved.
            transaction.replace(IdRes.container, contentFragment, CONTENT_TAG)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        FeedbackLog.logFeedback("AbstractFixedThemeBottomSheetDialogContainerFragment", "removeContent() called")
        // The content fragment is removed before super.onDestroy runs.
        val contentFragment = childFragmentManager.findFragmentByTag(CONTENT_TAG)
        if (contentFragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(contentFragment)
            transaction.commitAllowingStateLoss()
        }
        super.onDestroy()
    }

    /**
     * 创建内容
     */
    abstract fun createContent(): Fragment?

    /**
     * 配置 bottom sheet 的背景、状态回调和 peek 高度
     */
    protected open fun configureBottomSheet() {
        // Without a sheet view nothing is configured and the behavior keeps its defaults.
        val bottomSheetView = BottomSheetUtil.findBottomSheetView(this, view) ?: return
        bottomSheetView.setBackgroundResource(android.R.color.transparent)
        val behavior = BottomSheetUtil.getBottomSheetBehavior(bottomSheetView)
        val peekMode = peekMode
        behavior?.setBottomSheetCallback(object : BottomSheetCallback() {
            // Last reported state, starting as collapsed, so onSlide can tell a finger drag from
            // settling.
            private var lastState = STATE_COLLAPSED
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                lastState = newState
                val container = container
                when {
                    newState == BottomSheetBehavior.STATE_DRAGGING && container?.canScrollVertically(-1) == true -> {
                        // container 可以继续向上滚动，那么就将 dialog 固定在完全展开的状态
                        BottomSheetUtil.getBottomSheetBehavior(bottomSheet)?.state = STATE_EXPANDED
                    }
                    // Any hide, by swipe or by onSlide below, dismisses the dialog.
                    newState == STATE_HIDDEN -> dismissAllowingStateLoss()
                    else -> {
                    }
                }
            }

            // slideOffset goes negative as the sheet moves from peek toward hidden; at -0.6 while
            // not dragging and hideable, the state is forced to hidden, which then reaches
            // onStateChanged and dismisses.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 非拖动状态下向下滑出超过一半时直接隐藏
                if (behavior.isHideable && STATE_DRAGGING != lastState && -0.5f > slideOffset) {
                    BottomSheetUtil.getBottomSheetBehavior(bottomSheet)?.state = STATE_HIDDEN
                }
            }
        })
        when (peekMode) {
            FEED_BACK_PEEK_MODE_FRAGMENT_VIEW_HEIGHT -> {
                if (behavior != null) {
                    // Peek equals the root view's current height, or MATCH_PARENT when the view is
                    // gone.
                    behavior.peekHeight = if (view == null) MATCH_PARENT else view!!.height
                }
                // Re-applied on every layout change of the root so the peek height follows content
                // height changes.
                layout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    if (behavior != null) {
                        behavior.peekHeight =
                                if (view == null) MATCH_PARENT else view!!.height
                    }
                }
            }
            FEED_BACK_PEEK_MODE_MATCH_PARENT -> if (behavior != null) {
                behavior.peekHeight = MATCH_PARENT
            }
            else -> if (behavior != null) {
                // Any peekMode other than the two constants gets WRAP_CONTENT.
                behavior.peekHeight = WRAP_CONTENT
            }
        }
    }

    /**
     * Applied as the content container's bottom padding in onCreateView.
     */
    open fun getBottomPadding(): Int {
        return 0
    }

    /**
     * Picks the peek branch in configureBottomSheet and, for match-parent, the container height in
     * onCreateView.
     */
    open val peekMode: Int
        get() = FEED_BACK_PEEK_MODE_DEFAULT

    /**
     * On ACTION_MOVE, lets the parent intercept once the touched view cannot scroll further up and
     * blocks interception while it can; only views that are a ViewParent are affected, and
     * returning false leaves the event to the view itself.
     */
    object ScrollTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> if (!v.canScrollVertically(-1)) {
                    //parent 可以滚动
                    (v as? ViewParent)?.requestDisallowInterceptTouchEvent(false)

                } else {
                    //parent 不可以滚动
                    (v as? ViewParent)?.requestDisallowInterceptTouchEvent(true)
                }
                else -> {
                }
            }
            return false
        }
    }

    companion object {
        const val FEED_BACK_PEEK_MODE_FRAGMENT_VIEW_HEIGHT = 1
        const val FEED_BACK_PEEK_MODE_MATCH_PARENT = 2
        /**
         * Equal to the fragment-view-height mode, so the default takes that branch, not
         * WRAP_CONTENT.
         */
        const val FEED_BACK_PEEK_MODE_DEFAULT = FEED_BACK_PEEK_MODE_FRAGMENT_VIEW_HEIGHT
        const val CONTENT_TAG = "content"
    }
}
