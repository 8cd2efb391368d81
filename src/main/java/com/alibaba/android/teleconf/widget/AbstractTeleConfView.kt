/*
 * Base for view providers that build their view at init time by inflating getLayoutId into
 * rootView without attaching it to the parent. InitContext bundles the context, the parent and an
 * optional fragment, fragment manager and session, which both this class and the lazy variant
 * receive.
 */
package com.alibaba.android.teleconf.widget

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IViewProvider

abstract class AbstractTeleConfView : IViewProvider {

    lateinit var rootView:View
        protected set
    open fun init(initContext: InitContext) {
        rootView = LayoutInflater.from(initContext.context).inflate(getLayoutId(), initContext.parent, false)
    }

    /**
     * Returns null before init, where reading rootView directly would throw.
     */
    override fun getView(): View? = if(::rootView.isInitialized) rootView else null

    data class InitContext(@JvmField val context: Context, @JvmField val fragment: Fragment?, @JvmField val parent:ViewGroup, @JvmField val fragmentManager: FragmentManager?, @JvmField val confSession: IConfSession?)

    interface InitContextProvider {
        val initContext: InitContext
    }

    protected abstract fun getLayoutId(): Int
}
