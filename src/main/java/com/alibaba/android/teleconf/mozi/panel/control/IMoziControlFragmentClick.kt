package com.alibaba.android.teleconf.mozi.panel.control

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * A click on a tab of the meeting's bottom control bar, handed what the panel it opens needs.
 */
interface IMoziControlFragmentClick {

    fun onClickMore(context: PluginContext)

    interface PluginContext {
        val context: Context?
        val fragment: Fragment?
        val fragmentManager: FragmentManager?
        val confSession: IConfSession?
    }

    class ClickParams : PluginContext {
        override var context: Context? = null
        override var fragment: Fragment? = null
        override var fragmentManager: FragmentManager? = null
        override var confSession: IConfSession? = null
    }
}
