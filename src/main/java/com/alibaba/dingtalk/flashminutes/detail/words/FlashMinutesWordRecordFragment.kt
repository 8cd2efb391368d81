package com.alibaba.dingtalk.flashminutes.detail.words

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.alibaba.dingtalk.flashminutes.detail.keywords.IKeyWordsTitleChangeListener
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import unnamed.TranslateLoadingHelper

/**
 * The transcript tab of the detail screen: the record's keywords (a tap searches one) over its
 * paragraphs.
 */
class FlashMinutesWordRecordFragment : Fragment() {

    val wordsDataProvider = FlashMinutesWordsDataProvider()
    var cloudRecordAdapter: CloudRecordAdapter? = null
    var wordsPresenter: WordsRecordContract.Presenter? = null
    var translateStartTime: Long = 0
    val translateLoadingHelper = TranslateLoadingHelper()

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
        cloudRecordAdapter = adapter
        wordsDataProvider.setListView(listView)
        return listView
    }
}
