/*
 * Turns taps and scrolls on the chat screen into dismissals of the input board, the topic emotion
 * search panel and the comment helper. Every callback returns false, so the gesture is never
 * consumed and the list keeps handling its own touch events. An open emotion search panel takes
 * priority: it is hidden and nothing else runs for that gesture.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.GestureDetector
import android.view.MotionEvent

import com.alibaba.doraemon.utils.CommonUtils

private class ChatGestureListener(private val activity: ChatMsgActivity) : GestureDetector.OnGestureListener {

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    /**
     * A tap while neither responding nor commenting only hides the input board. Otherwise, if chat
     * mode is not 0, it logs both flags and resets the board mode to 0.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (activity.topicEmotionSearchCenter != null && activity.topicEmotionSearchCenter.isShowing()) {
            activity.topicEmotionSearchCenter.hide()
            return false
        }

        if (!activity.isResponding()) {
            if (!activity.isCommenting()) {
                activity.hideInputBoard2(false, "onSingleTapUp")
                return false
            }
        }

        if (activity.getChatMode() != 0) {
            activity.logInputDebug(
                activity.inputBoard.getSendMessageEditText(),
                CommonUtils.getAppendString("onSingleTapUp isResponsing = ", activity.isResponding(), ", isCommenting = ", activity.isCommenting())
            )
            activity.setInputBoardMode(0)
        }
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (activity.topicEmotionSearchCenter != null && activity.topicEmotionSearchCenter.isShowing()) {
            activity.topicEmotionSearchCenter.hide()
            return false
        }

        // Scrolling while responding leaves everything as it is. Otherwise the board is hidden and
        // an active comment is dismissed.
        if (activity.isResponding()) {
            return false
        }

        activity.hideInputBoard2(false, "onScroll")

        if (activity.isCommenting()) {
            activity.getCommentHelper().dismiss()
        }
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }
}
