package com.alibaba.dingtalk.flashminutes.detail.words.feedback

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCreateFeedbackRequestModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCreateFeedbackResponseModel
import com.alibaba.dingtalk.flashminutes.list.base.AbstractFixedThemeBottomSheetDialogContainerFragment
import unnamed.ActivityUtils2
import unnamed.FlashMinutesRpcImpl
import unnamed.R

/**
 * The feedback sheet of the detail screen: the score (argument "score", out of 5) to send for the
 * record's transcript.
 */
class FlashMinutesFeedBackContainerFragment : AbstractFixedThemeBottomSheetDialogContainerFragment() {

    override fun createContentFragment(): Fragment = FeedBackFragment().apply { arguments = this@FlashMinutesFeedBackContainerFragment.arguments }

    class FeedBackFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val layout = LinearLayout(inflater.context)
            layout.orientation = LinearLayout.VERTICAL
            val rating = RatingBar(inflater.context)
            rating.numStars = 5
            rating.stepSize = 1f
            rating.rating = (arguments?.getInt("score", 0) ?: 0).toFloat()
            layout.addView(rating, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val submit = TextView(inflater.context)
            submit.setText(R.string.dt_flash_minutes_feedback_submit)
            submit.setPadding(32, 32, 32, 32)
            submit.setOnClickListener {
                val request = MinutesCreateFeedbackRequestModel()
                request.taskId = FlashMinutesEngine.getInstance().flashMinutes?.uniqueInfo?.taskId
                request.score = rating.rating.toInt()
                FlashMinutesRpcImpl().createFeedback(request, object : RequestCallback<MinutesCreateFeedbackResponseModel>() {
                    override fun onLoadSuccess(result: MinutesCreateFeedbackResponseModel?) {
                        ActivityUtils2.showToast(if (result?.statusCode == 200) getString(R.string.dt_flash_minutes_feedback_thanks) else result?.message)
                        (parentFragment as? FlashMinutesFeedBackContainerFragment)?.dismissAllowingStateLoss()
                    }

                    override fun onException(code: String?, reason: String?, error: Throwable?) {
                        ActivityUtils2.showToast(reason)
                    }
                })
            }
            layout.addView(submit)
            return layout
        }
    }
}
