package com.alibaba.dingtalk.flashminutes.detail.words

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel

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

    interface View {
        /** A page of the transcript; isInitLoad for the first page (it replaces what shows). */
        fun showWordsRecordListView(response: MinutesParagraphResponseModel, isInitLoad: Boolean)

        /** The record's keywords in their own language. */
        fun showKeyWordsList(words: List<String>)

        /** The keywords translated; timeoutDuration as the translation was asked with. */
        fun showKeyWordsTranslateResult(words: List<String>, timeoutDuration: Long)

        /** A page of the translated transcript; isInitLoad for the first page. */
        fun showTranslateParagraphList(response: MinutesParagraphResponseModel, isInitLoad: Boolean, timeoutDuration: Long)

        /** Loading failed, with the message to show (null: the default one). */
        fun loadException(message: String?)

        /** The record has no paragraphs (yet). */
        fun processDataIsNull()
    }
}
