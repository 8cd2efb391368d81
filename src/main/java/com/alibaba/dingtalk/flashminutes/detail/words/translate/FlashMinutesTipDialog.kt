package com.alibaba.dingtalk.flashminutes.detail.words.translate

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A tip shown over a minutes page. Arguments: key_loading_text (the words), key_dialog_type (1 =
 * with a spinner) and key_loading_close (whether a tap outside closes it).
 */
open class FlashMinutesTipDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = arguments
        isCancelable = args?.getBoolean("key_loading_close", false) ?: false
        val layout = LinearLayout(inflater.context)
        layout.setPadding(32, 32, 32, 32)
        if (args?.getInt("key_dialog_type", 0) == 1) {
            layout.addView(ProgressBar(inflater.context))
        }
        val text = TextView(inflater.context)
        text.text = args?.getString("key_loading_text")
        layout.addView(text)
        return layout
    }
}
