/*
 * Defines a click hook for the title area: given a ClickInfo carrying a FragmentManager, it may
 * build and return a fragment.
 */
package com.alibaba.android.teleconf.mozi.panel.title

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

/**
 * 暴露多种方式去操作title区域
 */
interface IMoziTitleFragmentClick {

    /**
     * 点击切换到会中信息页面
     * @param clickInfo 参数
     * @return 返回创建的Fragment
     */
    fun onClickConfInfo(clickInfo: ClickInfo): Fragment?

    class ClickInfo {
        // JvmField exposes fragmentManager to Java callers as a plain field, with no getter or
        // setter.
        @JvmField
        var fragmentManager: FragmentManager? = null
    }

}
