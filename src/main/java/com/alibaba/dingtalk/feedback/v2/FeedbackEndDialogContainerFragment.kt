/*
 * Hosts FeedbackEndDialogContentFragment in a bottom sheet and passes it the same arguments. The
 * anchor is hidden, and the sheet dismisses itself two seconds after each start.
 */
package com.alibaba.dingtalk.feedback.v2

import android.support.v4.app.Fragment
import com.alibaba.dingtalk.feedback.widget.dialog.AbstractBottomSheetDialogContainerFragment
import unnamed.MainHandler3

class FeedbackEndDialogContainerFragment : AbstractBottomSheetDialogContainerFragment() {
    override fun createContent(): Fragment {
        val fragment = FeedbackEndDialogContentFragment()
        fragment.arguments = arguments
        return fragment
    }

    override fun isAnchorVisible(): Boolean = false

    override fun onStart() {
        super.onStart()
        MainHandler3.getHandler().postDelayed({
            // Skipped once the fragment is no longer added, for example when it was closed by hand
            // within the two seconds.
            if (!isAdded) return@postDelayed
            dismissAllowingStateLoss()
        }, 2000L)
    }

    companion object
}
