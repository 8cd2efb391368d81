package com.alibaba.dingtalk.flashminutes.detail.words

/**
 * The transcript tab of the detail screen and the presenter that loads and translates it.
 */
interface WordsRecordContract {
    interface Presenter {
        fun getWordsRecordList(startTime: Long?, uuid: Long?)

        fun getMinutesParagraphTranslateList(startTime: Long?, uuid: Long?, timeoutDuration: Long)

        fun minutesWordsTranslate(timeoutDuration: Long)

        fun getOriginMinutesKeyWords()
    }

    interface View
}
