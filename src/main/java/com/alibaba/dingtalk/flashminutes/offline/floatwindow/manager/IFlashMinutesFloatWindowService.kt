package com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager

import android.app.Activity

interface IFlashMinutesFloatWindowService {
    fun resumeOfflineFlashMinutesRecordActivity(params: Map<String, String>)
    /**
     * The activities return this result directly from handleBackPressed.
     */
    fun show(mActivity: Activity, floatLayoutType: FloatWindowType): Boolean
    fun hide()
    fun isAttachWindow(): Boolean
    fun removeFloatWindow()
    fun performClick(params: Map<String, String>)
    fun init(mActivity: Activity)
    fun onDestroy()
}
