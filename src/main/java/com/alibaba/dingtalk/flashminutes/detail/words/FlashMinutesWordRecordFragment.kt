package com.alibaba.dingtalk.flashminutes.detail.words

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import com.alibaba.dingtalk.flashminutes.detail.keywords.IKeyWordsTitleChangeListener
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.translate.FlashMinutesTranslateState
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel
import com.alibaba.dingtalk.flashminutes.idl.model.StableResult
import com.alibaba.dingtalk.flashminutes.offline.fragment.content.IFlashMinutesParagraphList
import unnamed.ActivityUtils2
import unnamed.AppResources11
import unnamed.ParagraphListLoader
import unnamed.TimeFormatter
import unnamed.TranslateLoadingHelper
import unnamed.WordsRecordPresenter

/**
 * The transcript tab of the detail screen: the record's keywords (a tap searches one) over its
 * paragraphs. The presenter loads the first page and translates; the next pages of the original
 * transcript come through the paragraph loader once the list reaches its end.
 */
class FlashMinutesWordRecordFragment : Fragment(), WordsRecordContract.View, IFlashMinutesParagraphList {

    val wordsDataProvider = FlashMinutesWordsDataProvider()
    var cloudRecordAdapter: CloudRecordAdapter? = null
    var wordsPresenter: WordsRecordContract.Presenter? = null
    var translateStartTime: Long = 0
    val translateLoadingHelper = TranslateLoadingHelper()
    /** The paragraphs shown; a full page (the size the presenter and loader ask for) may have more after it. */
    private val paragraphs = ArrayList<StableResult>()
    private var hasMore = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val listView = ListView(context)
        val adapter = CloudRecordAdapter(context, ArrayList())
        val header = CloudRecordAdapter.WordsListView(context)
        adapter.wordsListView = header
        header.flowLayout.setCustomTextView { keyword ->
            val chip = TextView(context)
            chip.text = keyword
            chip.setPadding(16, 8, 16, 8)
            chip.setOnClickListener {
                val index = header.flowLayout.childViews.indexOf(chip)
                header.flowLayout.selectedIndex = index
                header.flowLayout.selectedStates.put(index, true)
                chip.isSelected = true
                (activity as? IKeyWordsTitleChangeListener)?.showKeyWordsTitle(keyword)
            }
            chip
        }
        header.flowLayout.setDataList(FlashMinutesEngine.getInstance().flashMinutes?.infoService?.info?.keywords)
        listView.addHeaderView(header)
        listView.adapter = adapter
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

            override fun onScroll(view: AbsListView?, first: Int, visible: Int, total: Int) {
                if (hasMore && first + visible >= total) {
                    hasMore = false
                    loadMore()
                }
            }
        })
        cloudRecordAdapter = adapter
        wordsDataProvider.setListView(listView)
        wordsPresenter = WordsRecordPresenter(FlashMinutesEngine.getInstance().flashMinutes, this)
        wordsPresenter?.getWordsRecordList(0L, null)
        return listView
    }

    private fun loadMore() {
        val from = paragraphs.lastOrNull()?.endTime?.toLong() ?: return
        val minutes = FlashMinutesEngine.getInstance().flashMinutes
        if (minutes?.translateSertvice?.isTranslateMode == true) {
            wordsPresenter?.getMinutesParagraphTranslateList(from, null, translateStartTime)
        } else {
            ParagraphListLoader.loadParagraphs(from, null, minutes?.uniqueInfo?.taskId?.toString(), minutes?.uniqueInfo?.creatorUid, this)
        }
    }

    /** Shows a page: the first replaces what shows, a later one is added below. */
    private fun showParagraphs(response: MinutesParagraphResponseModel?, isInitLoad: Boolean) {
        val adapter = cloudRecordAdapter ?: return
        if (isInitLoad) {
            paragraphs.clear()
            adapter.clear()
        }
        val page = response?.itemList.orEmpty()
        hasMore = page.size >= PAGE_SIZE
        for (paragraph in page) {
            paragraphs.add(paragraph)
            adapter.add(TimeFormatter.formatDuration(paragraph.startTime.toLong()) + " - "
                    + TimeFormatter.formatDuration(paragraph.endTime.toLong()) + "  " + (paragraph.result ?: ""))
        }
    }

    override fun showWordsRecordListView(response: MinutesParagraphResponseModel, isInitLoad: Boolean) {
        showParagraphs(response, isInitLoad)
    }

    /** Back from translation: the original keywords and transcript show again. */
    override fun showKeyWordsList(words: List<String>) {
        translateLoadingHelper.dismissLoading()
        cloudRecordAdapter?.wordsListView?.flowLayout?.setDataList(words)
        wordsPresenter?.getWordsRecordList(0L, null)
    }

    /** The keywords translated; the transcript is translated next, unless this translation was left. */
    override fun showKeyWordsTranslateResult(words: List<String>, timeoutDuration: Long) {
        if (timeoutDuration != translateStartTime) {
            return
        }
        cloudRecordAdapter?.wordsListView?.flowLayout?.setDataList(words)
        wordsPresenter?.getMinutesParagraphTranslateList(0L, null, timeoutDuration)
    }

    override fun showTranslateParagraphList(response: MinutesParagraphResponseModel, isInitLoad: Boolean, timeoutDuration: Long) {
        if (timeoutDuration != translateStartTime) {
            return
        }
        showParagraphs(response, isInitLoad)
        if (isInitLoad) {
            FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.translateState = FlashMinutesTranslateState.TranslateSuccess
        }
    }

    override fun loadException(message: String?) {
        translateLoadingHelper.dismissLoading()
        ActivityUtils2.showToast(message ?: getString(AppResources11.StringIds.dt_flash_minutes_request_fail))
    }

    override fun processDataIsNull() {
        hasMore = false
    }

    override fun loadSuccess(result: MinutesParagraphResponseModel?) {
        showParagraphs(result, false)
    }

    override fun loadFailed(reason: String?) {
        ActivityUtils2.showToast(if (reason.isNullOrEmpty()) getString(AppResources11.StringIds.dt_flash_minutes_request_fail) else reason)
    }

    companion object {
        /** The page size of the transcript and of its translation, as the presenter and the loader ask. */
        private const val PAGE_SIZE = 1000
    }
}
