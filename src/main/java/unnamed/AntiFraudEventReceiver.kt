/*
 * Stores the anti-fraud reminder text that arrives as a conference system message. onCreate
 * registers this behavior with the session's MessageService and onDestroy unregisters it, so
 * messages are handled only between those two calls. onSystemMessage keeps type 5 messages only,
 * reads remindContent from their JSON content and puts it into the session's local extension under
 * k_anti_fraud_msg.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.MessageService
import org.json.JSONException
import org.json.JSONObject

/**
 * 接收反诈的提示相关定制化消息
 */
class AntiFraudEventReceiver : ConfBehavior(), MessageService.MessageListener {
    companion object{
        private const val TAG = "TeleConfAntiFraudEventReceiver"
    }

    override fun onCreate(confSession: IConfSession) {
        super.onCreate(confSession)
        // The safe call means that if the session returns no MessageService, no listener is added
        // and no messages will arrive.
        confSession.getAPI(MessageService::class.java)?.addMessageListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getConfSession().getAPI(MessageService::class.java)?.removeMessageListener(this)
    }

    override fun onSystemMessage(msg: SystemMessage?) {
        msg ?: return
        if (msg.type == 5) {
            try {
                TeleLog.info(TAG, "get anti fraud msg")
                val jsonObject = JSONObject(msg.content)
                // A missing remindContent key stores an empty string rather than skipping the put;
                // malformed JSON jumps to the catch and stores nothing.
                val str = jsonObject.optString("remindContent", "")

                val fraudConfLocalExt = getConfSession().localExtension
                fraudConfLocalExt.put("k_anti_fraud_msg", str)
            } catch (e: JSONException) {
                TeleLog.info(TAG, "onSystemMessage: ${e.message}")
            }
        }
    }

}
