package com.alibaba.dingtalk.flashminutes.offline.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row of a transcript line: its text with the voice wave after it.
 */
class ExpandTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
