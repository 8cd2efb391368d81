/*
 * Contract for a drag panel: init with a context, activity, content web view, JSON params and a JS
 * callback, reporting success as a Boolean. It also covers show or hide with an optional
 * animation, destroy, and a default height in pixels.
 */
package com.alibaba.dingtalk.flashminutes.flashmeeting.contract

import android.content.Context

import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper

import org.json.JSONObject

interface IDragTabPanel {

    fun init(context: Context, activity: BaseUIActivity?, contentWebView: WebViewWrapper?, params: JSONObject,
             jsCallback: FlashMinutesInterface.JSAPIAsyncCallback): Boolean

    fun show(needAnim: Boolean)

    fun hide(needAnim: Boolean)

    fun onDestroy()

    fun getMDefaultHeightInPx(): Int

}
