package com.alibaba.dingtalk.flashminutes.list.h5.livelist

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import unnamed.R

/**
 * The picker of a live replay to turn into minutes, opened from the list's "more" menu. No file
 * of the program lists a person's live replays, so the picker shows its empty tip.
 */
class FlashMinutesSelectLiveListActivity : DingtalkBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.dt_flash_minutes_import_live))
        val emptyView = TextView(this)
        emptyView.gravity = Gravity.CENTER
        emptyView.setText(R.string.dt_flash_minutes_select_live_empty)
        setContentView(emptyView)
    }
}
