package com.alibaba.dingtalk.flashminutes.list.base

import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A bottom sheet that hosts one content fragment, on a fixed background; the content can close it.
 */
abstract class AbstractFixedThemeBottomSheetDialogContainerFragment : BottomSheetDialogFragment() {

    open fun getLayoutId(): Int = 0

    abstract fun createContentFragment(): Fragment?

    open fun getBackgroundResId(): Int = 0

    open fun isDraggable(): Boolean = true

    /** 0 opens the sheet at its peek height; any other mode (multi-window, fixed) opens it whole. */
    open fun getSheetMode(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        val root = if (layoutId != 0) inflater.inflate(layoutId, container, false) else FrameLayout(inflater.context)
        root.id = CONTAINER_ID
        if (getBackgroundResId() != 0) {
            root.setBackgroundResource(getBackgroundResId())
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = if (childFragmentManager.findFragmentById(CONTAINER_ID) == null) createContentFragment() else null
        if (content != null) {
            childFragmentManager.beginTransaction().replace(CONTAINER_ID, content).commitAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        val sheet = (view?.parent as? View) ?: return
        val behavior = (sheet.layoutParams as? android.support.design.widget.CoordinatorLayout.LayoutParams)?.behavior
        if (behavior is BottomSheetBehavior<*>) {
            behavior.isHideable = isDraggable()
            if (getSheetMode() != 0) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /** The content's scroll view, which scrolls within the sheet (nested scrolling). */
    fun setScrollView(scrollView: View?) {
        if (scrollView != null) {
            android.support.v4.view.ViewCompat.setNestedScrollingEnabled(scrollView, true)
        }
    }

    fun dismissDialogFragment() {
        dismissAllowingStateLoss()
    }

    companion object {
        private val CONTAINER_ID = unnamed.R.id.content_container
    }
}
