/*
 * Applies the result of a keyword search to the presenter's activity. A non-200 reply is logged
 * and shown as an error built from the status code. A 200 reply with data clears the old marks in
 * the word-record data provider, stores and applies the list for this keyword, shows the keyword
 * title fragment and sets its count. An exception shows the generic failure text.
 */
package com.alibaba.dingtalk.flashminutes.detail.activity

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesSearchParagraphResponseModel

import unnamed.ErrorToaster
import unnamed.ActivityUtils2
import unnamed.AppResources11
import unnamed.DebugLogger
import unnamed.FlashMinutesLogger

class SearchKeyWordsCallback(private val presenter: FlashMinutesDetailPresenter, private val keyword: String) : RequestCallback<MinutesSearchParagraphResponseModel>() {
    override fun onLoadSuccess(t: MinutesSearchParagraphResponseModel?) {
        val mResponse = t as MinutesSearchParagraphResponseModel?
        if (mResponse?.statusCode != 200) {
            FlashMinutesLogger.log("FlashMinutesDetailPresenter", "searchKeyWords: code = ${mResponse?.statusCode}, reason = ${mResponse?.message}")
            // A null response passes null to showError, since its status code is null.
            ErrorToaster.showError(mResponse?.statusCode?.toString())
            return
        }
        presenter.view.apply {
            // A 200 reply without data changes nothing on screen.
            mResponse?.data?.let {
                keywordsTitleFragment?.setKeyWord(keyword)
                // Old marks are cleared first, so only the current keyword stays marked.
                wordRecordFragment?.wordsDataProvider?.clearKeyWordsMark()
                wordRecordFragment?.wordsDataProvider?.putKeyWordList(keyword, it)
                wordRecordFragment?.wordsDataProvider?.updateKeyWordList(keyword)
                showKeywordsTitleFragment(keyword)
                // The count is read after updateKeyWordList, so it reflects the list just stored
                // for this keyword.
                keywordsTitleFragment?.setKeyWordsCount(wordRecordFragment?.wordsDataProvider?.getKeyWordsCount(), false)
            }
        }
    }

    override fun onException(code: String?, reason: String?, cause: Throwable?) {
        DebugLogger.log("FlashMinutesDetailPresenter", "onException: code = [$code], reason = [$reason], cause = [$cause]")
        ActivityUtils2.showToast(presenter.view.getString(AppResources11.StringIds.dt_flash_minutes_request_fail))
    }
}
