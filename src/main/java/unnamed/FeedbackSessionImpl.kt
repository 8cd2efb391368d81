/*
 * Represents one feedback session built from an id, business info and a data config, and reports
 * its outcome to Holmes when it ends. `open` only notifies the state listener, while `close` first
 * builds a Holmes event from the session's data center and then notifies the listener with the
 * same cause. The data center and the UI flag are both created lazily on first use and cached for
 * the session's lifetime. Every reporting path reads the interaction type and the user's result
 * through `resolveDataCenter`, so it always sees the single cached data center.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.dingtalk.feedback.v2.IFeedbackDataCenter
import com.alibaba.dingtalk.feedback.v2.IFeedbackSession
import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair

/**
 * 反馈会话
 *
 */
class FeedbackSessionImpl(
    private val mFeedbackId: String,
    private val mBizInfo: FeedbackBizInfo,
    private val mDataConfig: FeedbackDataV2
) : IFeedbackSession {

    override val feedbackId: String
        get() = mFeedbackId

    override val bizInfo: FeedbackBizInfo
        get() = mBizInfo

    /**
     * Only notifies the listener, which may be null; no Holmes event is sent on open.
     */
    override fun open() {
        stateListener?.onStateChange(IFeedbackSession.State.Running)
    }

    override fun close(
        cause: IFeedbackSession.State,
    ) {
        //holmes打点
        run {
            // The shared pair list is built from this session, and each branch below adds its own
            // pairs before committing.
            val keyValuePairs = HolmesReporter.buildKeyValues(this)
            val surveyType: Int = resolveDataCenter().dataConfig.interactionObj.type
            //是否开启0627UI优化
            if (uiOpt0627 && surveyType == 4) {
                keyValuePairs.add(HolmesKeyValuePair("survey_type", surveyType.toString()))
                // When the interaction value is null, no survey_value pair is added.
                resolveDataCenter().result.interactionValue?.apply {
                    keyValuePairs.add(HolmesKeyValuePair("survey_value", toString()))
                }
            }

            // Cancelled and Closed commit the same event name and differ only in cancel_type, "0"
            // versus "1". Other causes send no event, but the listener is still notified at the
            // end.
            when (cause) {
                IFeedbackSession.State.Cancelled -> {
                    keyValuePairs.add(HolmesKeyValuePair("cancel_type", "0"))
                    HolmesReporter.commitEvent(
                        dataCenter.feedbackTraceId,
                        "tele_feedback",
                        "tele_feedback_cancel_event",
                        mFeedbackId,
                        keyValuePairs
                    )
                }
                IFeedbackSession.State.Closed -> {
                    keyValuePairs.add(HolmesKeyValuePair("cancel_type", "1"))
                    HolmesReporter.commitEvent(
                        dataCenter.feedbackTraceId,
                        "tele_feedback",
                        "tele_feedback_cancel_event",
                        mFeedbackId,
                        keyValuePairs
                    )
                }
                IFeedbackSession.State.Submitted,
                IFeedbackSession.State.DirectSubmitted -> {
                    if (!uiOpt0627 || surveyType != 4) {
                        keyValuePairs.add(HolmesKeyValuePair("survey_type", surveyType.toString()))
                        resolveDataCenter().result.interactionValue?.apply {
                            keyValuePairs.add(HolmesKeyValuePair("survey_value", toString()))
                        }
                    }

                    // 直接提交时不上报反馈内容
                    val contents: String?
                    if (IFeedbackSession.State.DirectSubmitted != cause) {
                        // The contents summary is built only for Submitted.
                        val dataConfig = resolveDataCenter().dataConfig
                        val result = resolveDataCenter().result
                        val strBuild = StringBuilder()
                        strBuild.append("[")
                        // The level index picks which question group in `contents` to read. A null
                        // or out-of-range index leaves the summary as "[]".
                        val questionIndex = result.interactionLevelIndex
                        if (questionIndex != null) {
                            val questions = dataConfig.contents?.getOrNull(questionIndex)
                            if (questions != null) {
                                for (question in questions) {
                                    // Type 0 questions are tag choices, and only their selected,
                                    // non-null tags are written.
                                    if (question != null && question.type == 0) {
                                        val options = question.tags ?: continue
                                        options.forEachIndexed { index, option ->
                                            if (option != null && option.selected) {
                                                // A length of 1 means only "[" has been written, so
                                                // no comma goes before the first entry. For example,
                                                // tags A and B selected with sub-tag C under A give
                                                // "[P:A,S:C,P:B]".
                                                if (strBuild.length != 1) {
                                                    strBuild.append(",")
                                                }
                                                strBuild.append("P:")
                                                strBuild.append(option.text)
                                                if (dataConfig.interactionObj.type == 4) {
                                                    // Sub-questions are found by level index and then by
                                                    // the tag's position in the full tag list. Null and
                                                    // unselected tags still count toward that position.
                                                    val subQuestion = dataConfig.extraContents
                                                        ?.getOrNull(questionIndex)
                                                        ?.getOrNull(index)
                                                    subQuestion?.tags?.forEach { subOption ->
                                                        if (subOption != null && subOption.selected) {
                                                            if (strBuild.length != 1) {
                                                                strBuild.append(",")
                                                            }
                                                            strBuild.append("S:")
                                                            strBuild.append(subOption.text)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (question != null && question.type == 1 && !StringUtils.isEmpty(question.inoutText)) {
                                        if (strBuild.length != 1) {
                                            strBuild.append(",")
                                        }
                                        // Type 1 questions add their non-empty text with the
                                        // "tx-P:" prefix.
                                        strBuild.append("tx-P:")
                                        strBuild.append(question.inoutText)
                                    }
                                }
                            }
                        }
                        strBuild.append("]")
                        FeedbackLog.logFeedback("HolmesUtilsV2", "result$strBuild")
                        contents = strBuild.toString()
                        keyValuePairs.add(HolmesKeyValuePair("feedback_contents", contents))
                    } else {
                        // For DirectSubmitted, no feedback_contents pair is added and the log
                        // shows null for contents.
                        contents = null
                    }
                    FeedbackLog.logFeedback(
                        "FeedbackSession",
                        "submitHolmes() called with: moduleType = [${mBizInfo.moduleType}], " +
                                "bizType = [${mBizInfo.bizType}], sub_type = [${mBizInfo.subType}], " +
                                "surveyType = [${resolveDataCenter().dataConfig.interactionObj.type}], " +
                                "surveyValue = [${resolveDataCenter().result.interactionValue}], " +
                                "contents = [${contents}]"
                    )
                    // The submit event carries every pair gathered above, under the same trace id
                    // as the cancel events.
                    HolmesReporter.commitEvent(
                        dataCenter.feedbackTraceId,
                        "tele_feedback",
                        "tele_feedback_submit_event",
                        mFeedbackId,
                        keyValuePairs
                    )
                }
                else -> Unit
            }
        }

        // This runs after any reporting for every cause, so listeners observe the state only once
        // its event has been committed.
        stateListener?.onStateChange(cause)
    }

    /**
     * Both this property and `resolveDataCenter` return the one lazily created instance.
     */
    override val dataCenter: IFeedbackDataCenter
        get() = resolveDataCenter()

    /**
     * It is built on first access and receives this session, so it must not be touched before
     * construction finishes.
     */
    private val mDataCenter: FeedbackDataCenter by lazy {
        FeedbackDataCenter(this, mDataConfig)
    }

    private fun resolveDataCenter(): IFeedbackDataCenter {
        return mDataCenter
    }

    /**
     * This is exposed as a plain field for Java callers and set from outside, with no
     * synchronization.
     */
    @JvmField
    var stateListener: IFeedbackSession.OnStateChangeListener? = null

    /**
     * The remote config is read once with a default of false, so later config changes do not
     * affect an existing session.
     */
    private val uiOpt0627: Boolean by lazy {
        GaeaConfigInterface.getInstance().getBoolean(
            "general",
            "feedback_ui_opt_0627_android",
            false
        )
    }

    /**
     * This returns the cached flag, so callers see the same value that the reporting branches
     * used.
     */
    override fun uiOpt0627(): Boolean {
        return uiOpt0627
    }

}
