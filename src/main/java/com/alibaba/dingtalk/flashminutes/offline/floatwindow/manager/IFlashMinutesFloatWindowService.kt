package com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager

import android.app.Activity

/**
 * Float window contract, where show returns a Boolean that both activities pass back as their
 * back-press result. Other methods hide, remove, click or tear down the window.
 */
interface IFlashMinutesFloatWindowService {
    fun resumeOfflineFlashMinutesRecordActivity(params: MutableMap<String, String>?)
    fun show(mActivity: Activity?, floatLayoutType: FloatWindowType?): Boolean
    fun hide()
    fun isAttachWindow(): Boolean
    fun removeFloatWindow()
    fun performClick(params: MutableMap<String, String>?)
    fun init(mActivity: Activity?)
    fun onDestroy()
}
