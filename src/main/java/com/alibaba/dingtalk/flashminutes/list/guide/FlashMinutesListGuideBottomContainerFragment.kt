package com.alibaba.dingtalk.flashminutes.list.guide

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.R

/**
 * The sheet shown the first time the minutes list opens: what the list holds, and a button that
 * closes it.
 */
class FlashMinutesListGuideBottomContainerFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.flash_minutes_list_guide_layout, container, false)
        root.findViewById<View>(R.id.btn_guide_confirm).setOnClickListener { dismissAllowingStateLoss() }
        return root
    }
}
