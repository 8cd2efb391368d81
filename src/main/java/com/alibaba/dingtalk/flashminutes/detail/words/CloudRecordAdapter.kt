package com.alibaba.dingtalk.flashminutes.detail.words

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.alibaba.dingtalk.flashminutes.detail.keywords.FlowLayout

/**
 * The transcript list of the words tab, one paragraph a row, under a header that holds the
 * record's keywords.
 */
class CloudRecordAdapter(context: Context, paragraphs: MutableList<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, paragraphs) {

    var wordsListView: WordsListView? = null

    /** The header of the transcript: the record's keywords as chips. */
    class WordsListView(context: Context) : LinearLayout(context) {
        val flowLayout = FlowLayout(context)

        init {
            orientation = VERTICAL
            addView(flowLayout)
        }
    }
}
