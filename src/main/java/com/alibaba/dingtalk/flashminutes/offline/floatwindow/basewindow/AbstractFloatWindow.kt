package com.alibaba.dingtalk.flashminutes.offline.floatwindow.basewindow

import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.FloatOnClickListener

/**
 * A window shown over other apps while a recording runs in the background; a tap on it is handed
 * to its click listener. Subclasses lay out their content in initLayout.
 */
abstract class AbstractFloatWindow(context: Context) : FrameLayout(context) {
    protected var windowParams: WindowManager.LayoutParams? = null
    private var floatOnClickListener: FloatOnClickListener? = null

    init {
        setOnClickListener { floatOnClickListener?.onClick() }
    }

    fun setFloatOnClickListener(listener: FloatOnClickListener?) {
        floatOnClickListener = listener
    }

    fun setParams(layoutParams: WindowManager.LayoutParams?) {
        windowParams = layoutParams
    }

    abstract fun initLayout()
}
