package com.alibaba.dingtalk.flashminutes.detail.words.translate

import android.app.Dialog
import android.content.Context

/**
 * A tip shown over a minutes page.
 */
open class FlashMinutesTipDialog(context: Context) : Dialog(context)
