/*
 * Base for view providers whose content view is built on demand. init stores the InitContext and,
 * since shouldDeferInit defaults to true, normally stops there. inflate or ensureView then builds
 * the view later, and readyListener hears each time inflate finishes. init must run first, because
 * inflate reads the lateinit initContext and throws if it is unset.
 */
package com.alibaba.android.teleconf.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.teleconf.moban.interfaces.IViewProvider

import unnamed.ConfFeatureSwitches

abstract class AbstractTeleConfLazyView : IViewProvider {

    @JvmField
    var readyListener: OnViewReadyListener? = null
    protected var contentView: View? = null
        private set
    protected lateinit var initContext: AbstractTeleConfView.InitContext

    open fun init(initContext: AbstractTeleConfView.InitContext) {
        this.initContext = initContext
        if(shouldDeferInit()) {
            return
        }
        inflate()
    }

    open fun inflate() {
        if(!ConfFeatureSwitches.isCodeGeneratedViewUsed()) {
            contentView = createView()
        } else {
            // With the switch on, a view supplied by the subclass wins, a null result keeps any
            // view already held, and inflation happens only if neither exists. With the switch
            // off, each inflate call replaces contentView with a fresh one.
            contentView = findExistingView(initContext.context) ?: contentView
            if(contentView == null) {
                contentView = createView()
            }
        }
        readyListener?.onViewReady(this)
    }

    private fun createView():View {
        // The parent supplies layout params, but the view is not attached to it.
        val inflater = LayoutInflater.from(initContext.context)
        return inflater.inflate(layoutId, initContext.parent, false)
    }

    override fun getView(): View? = contentView

    protected fun ensureView():Boolean {
        if(getView() != null) {
            return true
        } else {
            inflate()
            return getView() != null
        }
    }


    /**
     * 子类可重写以提供已有的View
     */
    protected open fun findExistingView(context:Context):View? = null
    protected abstract val layoutId: Int

    /**
     * 代表当前View是否延迟渲染
     */
    protected open fun shouldDeferInit():Boolean = true
    interface OnViewReadyListener {
        fun onViewReady(plugin: AbstractTeleConfLazyView)
    }
}
