/*
 * Hosts the feedback form in a bottom-sheet dialog tied to a session that is looked up by the
 * feedback id in the fragment arguments. The session is resolved before super.onActivityCreated
 * runs. createContent builds the inner FeedbackDialogFragmentV2 with the same arguments only when
 * a session exists. If there is no session, the dialog dismisses itself, and cancelling it closes
 * the session as Cancelled.
 */
package com.alibaba.dingtalk.feedback.v2

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.dingtalk.feedback.widget.dialog.AbstractNoFlingBottomSheetDialogContainerFragment
import unnamed.ActivityUtils2
import unnamed.FeedbackSessionImpl
import unnamed.TeleFeedbackManager

open class FeedbackDialogContainerFragment :
    AbstractNoFlingBottomSheetDialogContainerFragment() {
    internal var session: FeedbackSessionImpl? = null
    final override fun createContent(): Fragment? {
        return if (session != null) {
            val fragment = FeedbackDialogFragmentV2()
            fragment.arguments = arguments
            fragment
        } else null
    }

    final override fun getBottomPadding(): Int {
        return ActivityUtils2.dp2px(context, 16f)
    }

    final override fun isAnchorVisible(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A missing id falls back to an empty string, and the manager's lookup then decides
        // whether any session matches.
        session = TeleFeedbackManager.getFeedbackSession(
            arguments.getString(
                FeedbackDialogFragmentV2.KEY_FEEDBACK_ID, ""
            )
        )
        super.onActivityCreated(savedInstanceState)
        if (session == null) {
            // Dismissing with state loss allowed avoids an exception if the host state was already
            // saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        // With no session, for example after self-dismissal, nothing is closed.
        session?.close(IFeedbackSession.State.Cancelled)
    }

    companion object
}
