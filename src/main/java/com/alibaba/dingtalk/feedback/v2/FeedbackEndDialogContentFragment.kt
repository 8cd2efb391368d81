/*
 * Shows an end-of-feedback title taken from the "title" argument, with a close button that
 * dismisses the parent dialog fragment.
 */
package com.alibaba.dingtalk.feedback.v2

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import unnamed.AppResources10

class FeedbackEndDialogContentFragment : DingtalkBaseFragment() {
    override fun getLayoutId(): Int {
        return AppResources10.LayoutRes.feedback_fragment_layout_feedback_end
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = view.findViewById<TextView>(AppResources10.IdRes.feedback_end_title)!!
        // Throws if arguments are null; FeedbackEndDialogContainerFragment hands its own arguments
        // to this fragment.
        titleView.text = arguments!!.getString("title")
        view.findViewById<View>(AppResources10.IdRes.close)!!.setOnClickListener {
            val fragment = parentFragment as DialogFragment
            // Dismissal is skipped when the parent is no longer added, so a tap after the
            // two-second auto-dismiss does nothing.
            val df: DialogFragment? = if (!fragment.isAdded) null else fragment
            df?.dismissAllowingStateLoss()
        }
    }

    companion object
}
