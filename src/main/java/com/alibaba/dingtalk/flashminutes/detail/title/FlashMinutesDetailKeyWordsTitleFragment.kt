package com.alibaba.dingtalk.flashminutes.detail.title

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.dingtalk.flashminutes.detail.keywords.IKeyWordsTitleChangeListener
import unnamed.R

/**
 * The title bar of the detail screen while a keyword is searched: the keyword, where the current
 * place stands among its places (displayMode 1) or that it stands nowhere (0), and the steps.
 */
class FlashMinutesDetailKeyWordsTitleFragment : Fragment() {

    var displayMode = 0
    private var keywordView: TextView? = null
    private var countView: TextView? = null
    private var keyword: String? = null
    private var count = 0
    private var current = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val listener = activity as? IKeyWordsTitleChangeListener
        val bar = LinearLayout(context)
        fun button(textRes: Int, action: () -> Unit) = TextView(context).apply {
            setText(textRes)
            setPadding(24, 24, 24, 24)
            setOnClickListener { action() }
        }
        bar.addView(button(R.string.dt_flash_minutes_close) { listener?.exitKeyWordSearchMode() })
        keywordView = TextView(context)
        bar.addView(keywordView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        countView = TextView(context)
        bar.addView(countView)
        bar.addView(button(R.string.dt_flash_minutes_keyword_prev) { listener?.lastKeyWords() })
        bar.addView(button(R.string.dt_flash_minutes_keyword_next) { listener?.nextKeyWords() })
        return bar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view)
        refresh()
    }

    /** Takes the keyword and count from the arguments. */
    fun bindView(view: View?) {
        val args = arguments ?: return
        keyword = args.getString("key_keywords_title")
        count = args.getString("key_keyword_count")?.toIntOrNull() ?: 0
        current = 0
    }

    fun refresh() {
        keywordView?.text = keyword
        countView?.text = if (displayMode == 1 && count > 0) "${current + 1}/$count" else "0/0"
    }

    fun setKeywordsTitle(content: String) {
        setKeyWord(content)
    }

    fun setKeyWord(keyword: String) {
        this.keyword = keyword
        refresh()
    }

    fun setKeyWordsCount(count: Int?, forward: Boolean) {
        this.count = count ?: 0
        current = 0
        displayMode = if (this.count == 0) 0 else 1
        refresh()
    }

    /** Steps the current place one forward (true) or back (false), round the places. */
    fun updateKeywordCount(count: Int?, forward: Boolean) {
        this.count = count ?: 0
        if (this.count > 0) {
            current = if (forward) (current + 1) % this.count else (current - 1 + this.count) % this.count
        }
        refresh()
    }
}
