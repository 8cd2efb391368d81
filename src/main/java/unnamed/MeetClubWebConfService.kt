package unnamed

import com.alibaba.android.dingtalkbase.bizframework.ipc.IApiEventListener
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.request.CreateConfRequest
import com.alibaba.android.mozisdk.request.JoinConfRequest
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.webconf.IWebConfService

/**
 * The meeting club page's service: its channel is made ready for the page's events, and the
 * page's conferences are created and joined through the engine.
 */
class MeetClubWebConfService : IWebConfService {
    override fun init() {
        MeetClubManager.getEventPublisher().getChannel()
    }

    override fun createWebConf(request: CreateConfRequest, callback: DDCallback<IConfSession>?) {
        ConfEngine.getInstance().createConf(request, callback)
    }

    override fun joinWebConf(request: JoinConfRequest, callback: IApiEventListener<IConfSession>?) {
        ConfEngine.getInstance().joinConf(request, if (callback == null) null else object : DDCallback<IConfSession> {
            override fun onSuccess(data: IConfSession?) = callback.onDataReceived(data)

            override fun onFail(errorInfo: ErrorInfo?) = callback.onException(errorInfo?.code?.toString(), errorInfo?.message)
        })
    }
}
