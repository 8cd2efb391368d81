package com.alibaba.dingtalk.flashminutes.detail.keywords

/**
 * The detail screen's answers to the keyword bar: search a keyword, leave the search, and step
 * to the next or previous place the keyword stands.
 */
interface IKeyWordsTitleChangeListener {
    fun showKeyWordsTitle(content: String)

    fun exitKeyWordSearchMode()

    fun nextKeyWords()

    fun lastKeyWords()
}
