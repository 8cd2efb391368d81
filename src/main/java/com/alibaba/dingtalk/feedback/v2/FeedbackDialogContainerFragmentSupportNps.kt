/*
 * Extends the feedback container so that TeleFeedbackManager tracks it as currentDialog from
 * attach until detach. It applies a non-floating bottom-sheet theme and passes the created view to
 * ActivityUtils2.setupView once the activity exists.
 */
package com.alibaba.dingtalk.feedback.v2

import android.content.Context
import android.os.Bundle
import unnamed.ActivityUtils2
import unnamed.AppResources10
import unnamed.TeleFeedbackManager

class FeedbackDialogContainerFragmentSupportNps :
    FeedbackDialogContainerFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        TeleFeedbackManager.currentDialog = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate because the dialog is built afterwards and reads the
        // style then.
        setStyle(STYLE_NORMAL, AppResources10.style.FeedbackNoFloatingBottomSheetDialogTheme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        // The view is null when no content view was created, so setup is skipped.
        if (view != null) {
            ActivityUtils2.setupView(activity, view)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the manager keeps no reference to a fragment that has left its
        // activity.
        TeleFeedbackManager.currentDialog = null
    }

    companion object
}
