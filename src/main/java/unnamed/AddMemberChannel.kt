/*
 * Connects a native add-member flow to a light-app channel whose namespace each subclass supplies
 * through getNamespace; the channel is fetched once, when the object is built. After
 * subscribeEvents, an "onOk" event is turned into a ConfirmResult by the subclass's parseResult
 * and passed to the listener's onConfirm. An "onCancel" event is turned into a CancelResult and
 * passed to onCancel. publishOption sends a RequestParam on the "option" topic. unsubscribeEvents
 * removes the same two subscriber instances, so calls to it should be paired with subscribeEvents.
 */
package unnamed

import com.alibaba.android.dingtalkim.setting.addmember.familyschool.OnAddMemberListener
import com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.CancelResult
import com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.ConfirmResult
import com.alibaba.android.dingtalkim.setting.addmember.familyschool.models.RequestParam
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel

abstract class AddMemberChannel {

    private val channel: IUniqueChannel =
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(getNamespace())

    /**
     * Null until setListener runs; events that arrive before then are still parsed, and their
     * results are dropped.
     */
    private var listener: OnAddMemberListener<Any>? = null

    abstract fun <T> parseResult(json: JSON?): ConfirmResult<T>

    abstract fun getNamespace(): String

    private val confirmSubscriber: IUniSubscriber = object : IUniSubscriber {
        override fun handleEvent(
            event: String?,
            source: String?,
            sticky: Boolean,
            extra: String?,
            data: JSONObject?,
        ) {
            // The payload shape depends on the namespace, so parsing goes through the subclass's
            // generic parseResult.
            val result = parseResult<Any>(data)
            listener?.onConfirm(result)
        }
    }

    private val cancelSubscriber: IUniSubscriber = object : IUniSubscriber {
        override fun handleEvent(
            event: String?,
            source: String?,
            sticky: Boolean,
            extra: String?,
            data: JSONObject?,
        ) {
            val result = FastJsonUtils.toJavaObject(data, CancelResult::class.java)
            listener?.onCancel(result)
        }
    }

    fun subscribeEvents() {
        channel.subscribe("onOk", true, confirmSubscriber)
        channel.subscribe("onCancel", true, cancelSubscriber)
    }

    fun unsubscribeEvents() {
        channel.unsubscribe("onOk", confirmSubscriber)
        channel.unsubscribe("onCancel", cancelSubscriber)
    }

    fun publishOption(param: RequestParam?) {
        channel.publish("option", true, FastJsonUtils.toJsonObject(param) as JSONObject)
    }

    fun setListener(onAddMemberListener: OnAddMemberListener<Any>) {
        listener = onAddMemberListener
    }

    companion object
}
