package com.alibaba.dingtalk.flashminutes.detail.link

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

/**
 * The links tab of the detail screen: the links attached to the record, one a row.
 */
class FlashMinutesLinkFragment : Fragment() {

    val links: MutableList<String> = ArrayList()
    var adapter: ArrayAdapter<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val listView = ListView(inflater.context)
        val listAdapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, links)
        listView.adapter = listAdapter
        adapter = listAdapter
        return listView
    }
}
