/*
 * Asks the mail SDK to build a reply-all draft for one message and sends the result or an error to
 * the caller's listener.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.alimei.framework.SDKListener
import com.alibaba.alimei.framework.exception.AlimeiSdkException
import com.alibaba.alimei.sdk.api.MailApi
import com.alibaba.alimei.sdk.model.ReplyMailModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener

object ReplyAllMailHelper {

    @JvmStatic
    fun replyToAll(accountName: String?, serverId: String?, listener: ApiEventListener<ReplyMailModel>) {
        // Checks on the inputs report code "4" and stop before any SDK call is made.
        if (TextUtils.isEmpty(accountName)) {
            listener.onException("4", "accountName null")
            return
        }

        if (TextUtils.isEmpty(serverId)) {
            listener.onException("4", "serverId null")
            return
        }

        val mailApi: MailApi? = AlimeiSDKProxy.getMailApi(accountName)

        // A missing mail API for the account reports code "6". The safe call below then makes no
        // request.
        if (mailApi == null) {
            listener.onException("6", "mailApi null")
        }

        mailApi?.createReplyAllMail(serverId, object : SDKListener<ReplyMailModel> {
            override fun onSuccess(data: ReplyMailModel?) {
                val replyMailModel = data
                listener.onDataReceived(replyMailModel)
            }

            override fun onException(sdkException: AlimeiSdkException?) {
                CMailLogger.log("MailActionUtils", sdkException)
                // If the SDK error is null, both the code and the message are passed on as null.
                listener.onException(sdkException?.rpcResultCode?.toString(), sdkException?.errorMsg)
            }
        })
    }

}
