/*
 * A plugin-registered base class for the minutes features whose defaults do no real work.
 * Request-style methods finish through their callback's exception path, JS-API methods return a
 * null result, and navigation and lifecycle hooks are empty. Callers get the active object from
 * the companion, which asks ServiceLocator for the FlashMinutesInterface service, so a subclass
 * registered there replaces these defaults. openPage and createRecord both send a non-null context
 * to navToFlashMinutesRecord. hasImpl is passed unchanged to BaseConfig.
 */
package com.alibaba.dingtalk.flashminiutesinterface

import android.app.Activity
import android.content.Context
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import org.json.JSONObject
import unnamed.BaseConfig
import unnamed.FlashMinutesConvertResult
import unnamed.LiveInfo2
import unnamed.ServiceLocator

/**
 * 默认实现：各接口只回调异常或空结果
 */
@RegisterPlugin("module_flashMinutes")
open class FlashMinutesInterface(hasImpl: Boolean = true) : BaseConfig(hasImpl) {

    /**
     * Every default JS-API method here calls onResult with null rather than a JSAPIResult, so
     * implementations must accept a null result.
     */
    interface JSAPIAsyncCallback {
        fun onResult(result: JSAPIResult?)
    }

    class JSAPIResult {
        @JvmField
        var success = false

        @JvmField
        var errorMsg: String? = null
    }

    /**
     * 获取视频列表
     *
     * @param callback 回调
     */
    open fun getFlashMinutesInConf(confId: Long?, roomId: String?, callback: RequestCallback<List<IFlashMinutesVideoInfo>>) {
        // The default always ends in onException, so onSuccess is never reached unless a subclass
        // overrides this method.
        callback.onException("", "", null)
    }

    /**
     * 获取文档信息
     */
    open fun createMinutesDoc(conferenceId: String?, callback: RequestCallback<IFlashMinutesConfDocInfo>) {
        callback.onException("", "", null)
    }

    /**
     * 获取文档信息，默认不回调
     */
    open fun getMinutesDoc2(conferenceId: String?, callback: RequestCallback<IFlashMinutesConfDocInfo>) {
    }

    /**
     * Like createFlashMinutesFromLiveReplay below, the default reports only the exception path and
     * never converts the replay.
     */
    open fun createFlashMinutesFromLiveReplayThenNavToDetail(context: Context, liveInfo: LiveInfo2, callback: RequestCallback<Any?>) {
        callback.onException("", "", null)
    }

    open fun createFlashMinutesFromLiveReplay(context: Context, liveInfo: LiveInfo2, callback: RequestCallback<FlashMinutesConvertResult>) {
        callback.onException("", "", null)
    }

    open fun loadPanel(context: Context, params: JSONObject, callback: JSAPIAsyncCallback) {

        callback.onResult(null)
    }

    open fun setTabTitle(context: Context, params: JSONObject, callback: JSAPIAsyncCallback) {

        callback.onResult(null)
    }

    open fun showPanel(context: Context, params: JSONObject, callback: JSAPIAsyncCallback) {

        callback.onResult(null)
    }

    /**
     * @param params 传入参数
     */
    open fun setTabIcon(params: JSONObject?, callback: JSAPIAsyncCallback?) {
        // Unlike the other JS-API methods, both parameters here are nullable, and a null callback
        // means no result is reported at all.
        callback?.onResult(null)
    }

    open fun removeTab(context: Context, liveInfo: JSONObject, callback: JSAPIAsyncCallback) {
        callback.onResult(null)
    }

    open fun enableDrag(context: Context, liveInfo: JSONObject, callback: JSAPIAsyncCallback) {
        callback.onResult(null)
    }

    open fun reloadTabPanel(context: Context, params: JSONObject, callback: JSAPIAsyncCallback) {
        callback.onResult(null)
    }

    open fun openMinutesList(context: Context, liveInfo: JSONObject, callback: JSAPIAsyncCallback) {
        callback.onResult(null)
    }

    open fun onLogout() {}

    open fun attachBottomContainer(activity: Activity, url: String, wrapper: WebViewWrapper) {

    }

    open fun setup(context: Context) {}

    open fun launch(context: Context, target: String?, extra: String? = "") {}

    open fun launchWithParams(context: Context, params: Map<String, String>?) {}

    open fun detachBottomContainer(activity: Activity) {

    }

    /** Opens a minutes record's detail; the default opens nothing. */
    open fun navToFlashMinutesDetail(activity: Context, minutesId: String?, from: String?) {}

    /** Opens the list of minutes; the default opens nothing. */
    open fun navToFlashMinutesList(context: Context) {}

    /**
     * Opens an offline recording by its params: a finished one ("status" 3 or 4, with "taskId")
     * opens its detail, any other starts recording for "bizType", "bizOrder" and "title".
     */
    open fun navToFlashMinutesRecord(context: Context, params: Map<String, String?>?) {}

    /**
     * A null context skips navigation without any callback or error; createRecord below behaves
     * the same way.
     */
    fun openPage(context: Context?, params: Map<String, String?>?) {
        context?.let { navToFlashMinutesRecord(it, params) }
    }

    fun createRecord(context: Context?, params: Map<String, String?>?) {
        context?.let { navToFlashMinutesRecord(it, params) }
    }

    companion object {
        /**
         * Delegates to findInstance, so every call repeats the ServiceLocator lookup; nothing is
         * cached here.
         */
        @JvmStatic
        fun getInstance(): FlashMinutesInterface = findInstance()

        /**
         * The `as` cast is unchecked, so it throws if the locator returns null or an object of
         * another type.
         */
        @JvmStatic
        fun findInstance(): FlashMinutesInterface =
            ServiceLocator.getInstance().getService(FlashMinutesInterface::class.java) as FlashMinutesInterface
    }


}
