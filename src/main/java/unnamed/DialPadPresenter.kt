/*
 * Gives dial-pad code the current conference session, fetched lazily, and a callback that logs the
 * outcome of sending DTMF.
 */
package unnamed

import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult
import com.alibaba.android.mozisdk.utils.RequestCallback

class DialPadPresenter : BasePresenter2<BaseAppView>() {

    @JvmField
    val session: Lazy<IConfSession> = lazy {
        ConfEngine.getInstance().currentSession
    }

    private companion object {
        private const val TAG = "TeleClouCallDialPadPresenter"
    }

    class DtmfSendCallback : RequestCallback<Any>() {

        override fun onLoadSuccess(data: Any?) {
            // A null result is logged with a null code; data of any other type makes this cast
            // throw.
            val commonResult = data as MoziConfCommonResult?
            AppLogger.log("tele_conf", TAG, "[TeleClouCallDialPadPresenter] send dtmf success: "
                    + (if (commonResult != null) commonResult.code else null))
        }

        override fun onException(code: String?, reason: String?, exception: Throwable?) {
            AppLogger.log("tele_conf", TAG, "sendDtmf failed, code: $code, reason: $reason")
        }
    }
}
