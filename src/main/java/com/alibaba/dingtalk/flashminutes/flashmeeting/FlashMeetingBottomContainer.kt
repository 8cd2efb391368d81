/*
 * Hosts a draggable bottom drawer: after contentModel is set, attachDragListener registers its
 * panel view as the drag handle with dragListener. Touch events go through the drawer's own
 * handling, but the intercept check decides whether this view consumes them.
 */
package com.alibaba.dingtalk.flashminutes.flashmeeting

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.alibaba.android.dingtalkbase.widgets.views.drag.DtDrawerRelativeLayout
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper

import unnamed.MeetingBottomPanel

class FlashMeetingBottomContainer(context: Context?, attrs: AttributeSet?) : DtDrawerRelativeLayout(context, attrs) {

    companion object

    var contentModel: MeetingBottomPanel? = null

    var webView: WebViewWrapper? = null

    var activity: BaseUIActivity? = null

    /**
     * Created up front, so attachDragListener always has a listener to pass.
     */
    var dragListener: DragListener = DragListener()

    fun attachDragListener() {
        // Call only after contentModel is assigned, or a null view is passed as the drag view.
        setDragView(contentModel?.panelView, dragListener)
    }

    // Touches are handled by the drawer and then routed through its intercept logic.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        // The result of super.onTouchEvent is discarded; only the intercept decision is returned.
        return super.onInterceptTouchEvent(event)
    }

    class DragListener : DtViewGroupDragHelper.OnDragEventListenerV2 {

        override fun onDragFinished() {
        }

        override fun onDragProcess(i: Int) {
        }
    }
}
