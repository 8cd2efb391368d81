/*
 * Bridges the app to an OlkManager class that is reached only by reflection. Each public call logs
 * its arguments and then posts work to MainHandler5, where checkInit() looks up the instance and
 * its request(Bundle) method once, and invokeRequest() sends a Bundle that names the function and
 * carries its arguments. Authentication is separate and shared by the whole process:
 * authenticate() asks a content provider and passes it a Messenger, and AuthHandler sets
 * sAuthenticated when the reply carries AUTHENTICATED. Until then, every request ends with
 * CODE_UNKNOWN. Results go to callbacks after filtering and are counted in OppoOlkStatistics.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.alibaba.android.teleconf.thirdparty.oppo.IOlkManager
import com.alibaba.android.teleconf.thirdparty.oppo.OppoOlkStatistics
import com.alibaba.doraemon.Doraemon
import java.lang.reflect.Method
import unnamed.Constants.Companion.AUTHENTICATED
import unnamed.Constants.Companion.CODE_NOT_AUTHENTICATED
import unnamed.Constants.Companion.CODE_SUCCESS
import unnamed.Constants.Companion.CODE_UNKNOWN
import unnamed.Constants.Companion.FUNCTION_SET_APP_STATE
import unnamed.Constants.Companion.FUNCTION_SET_BANDWIDTH
import unnamed.Constants.Companion.FUNCTION_SET_REALTIME_EVENT
import unnamed.Constants.Companion.KEY_APP_STATE
import unnamed.Constants.Companion.KEY_AUTHENTICATED_RESULT_CODE
import unnamed.Constants.Companion.KEY_FUNCTION_TYPE
import unnamed.Constants.Companion.KEY_REALTIME_EVENT
import unnamed.Constants.Companion.KEY_RESULT
import unnamed.Constants.Companion.KEY_RX_BANDWIDTH
import unnamed.Constants.Companion.KEY_TX_BANDWIDTH
import unnamed.Constants.Companion.TAG
import unnamed.Constants.Companion.takeIfNotSuccess

class OlkManagerDelegate : IOlkManager {
    /**
     * These codes reach callbacks unchanged; any other code from the service is passed on as
     * CODE_UNKNOWN, so 250 becomes 500.
     */
    private val resultCodes = listOf(
        CODE_SUCCESS,
        1,
        CODE_NOT_AUTHENTICATED,
        200,
        300,
        400,
        CODE_UNKNOWN,
    )

    /**
     * These fields are filled by checkInit(); the delegate counts as ready only when both are
     * non-null, and both stay null after a failed lookup.
     */
    private var olkManager: Any? = null
    private var requestMethod: Method? = null

    /**
     * Set by the first lookup, whether it succeeds or fails, so a failed lookup is never retried.
     * The authentication check runs before it, so calls made while unauthenticated do not use up
     * that single attempt.
     */
    private var initAttempted = false
    /**
     * Returns CODE_NOT_AUTHENTICATED before authentication and CODE_SUCCESS once both fields are
     * loaded; otherwise it makes the one lookup. Every caller runs it inside a MainHandler5 post,
     * so its plain fields are only touched from that queue.
     */
    private fun checkInit(): Int {
        if (!sAuthenticated) {
            return CODE_NOT_AUTHENTICATED
        }

        if (olkManager != null && requestMethod != null) {
            return CODE_SUCCESS
        }

        if (initAttempted) {
            return CODE_UNKNOWN
        }

        // Any exception along the chain (missing class, missing method, failing invoke) yields
        // null, so both fields end up null.
        val results: Pair<Any?, Method?>? = try {
            Logger6.log(TAG, "checkInit(): get OlkManager class.")
            val olkManagerClass = Class.forName("com.oplus.network.OlkManager")

            Logger6.log(
                TAG,
                "checkInit(): get OlkManager class with clz = [$olkManagerClass], get getInstance method."
            )
            val getInstanceMethod =
                olkManagerClass.getMethod("getInstance",
                    Context::class.java)
            getInstanceMethod.isAccessible = true

            Logger6.log(
                TAG,
                "checkInit(): get getInstance method with method = [$getInstanceMethod], get instance."
            )
            // getInstance is static, so the receiver is null and the app context is the only
            // argument; a null instance also counts as failure below.
            val instance: Any? = getInstanceMethod.invoke(null, Doraemon.getContext())

            Logger6.log(
                TAG,
                "checkInit(): getInstance with instance = [$instance], get request method."
            )
            val requestMethodInner: Method =
                olkManagerClass.getMethod(
                    "request",
                    Bundle::class.java
                )
            requestMethodInner.isAccessible = true

            Logger6.log(
                TAG,
                "checkInit(): get request method with requestMethod = [${requestMethodInner}], init complete."
            )

            Pair(instance, requestMethodInner)
        } catch (e: Exception) {
            ConfAsserts.report(e)

            Logger6.log(
                TAG,
                "init called with: exception: msg = [${e.message}], msg = [${e.stackTraceToString()}] "
            )
            null
        }

        // Marked before the fields are assigned so the lookup never runs twice, whatever its
        // outcome.
        initAttempted = true
        olkManager = results?.first
        requestMethod = results?.second

        // Init success or failure is reported to statistics only once, because only the first
        // attempt reaches this point.
        return if (olkManager != null && requestMethod != null) {
            OppoOlkStatistics.report(OppoOlkStatistics.Message.InitSuccess, null)
            CODE_SUCCESS
        } else {
            OppoOlkStatistics.report(OppoOlkStatistics.Message.InitFailed, null)
            CODE_UNKNOWN
        }
    }

    //<editor-fold desc="public functions">
    override fun setAppComfortBandwidth(
        downstreamBandwidthKbps: Int,
        upstreamBandwidthKbps: Int,
        callback: IOlkManager.OlkCallback?,
    ) {
        Logger6.log(
            TAG,
            "setAppComfortBandwidth() called with: downstreamBandwidthKbps = [$downstreamBandwidthKbps], upstreamBandwidthKbps = [$upstreamBandwidthKbps], callback = [$callback]"
        )
        // The work runs later on the handler, so this method returns before any result; the
        // callback fires from there.
        MainHandler5.post {
            // Any failure, including CODE_NOT_AUTHENTICATED, reaches the callback as CODE_UNKNOWN,
            // and no request statistics are sent.
            val checkResult = checkInit().takeIfNotSuccess()
            if (checkResult != null) {
                callback?.onResult(CODE_UNKNOWN)
                return@post
            }

            val request = Bundle().apply {
                putString(KEY_FUNCTION_TYPE, FUNCTION_SET_BANDWIDTH)
                putInt(KEY_RX_BANDWIDTH, downstreamBandwidthKbps)
                putInt(KEY_TX_BANDWIDTH, upstreamBandwidthKbps)
            }
            // checkInit() returned CODE_SUCCESS only with both fields non-null, and both were read
            // on this same queue, so the !! assertions hold here.
            invokeRequest(this, olkManager!!, requestMethod!!, FUNCTION_SET_BANDWIDTH, request, callback)
        }
    }

    override fun sendRealTimeEvent(
        event: IOlkManager.AppNetworkSceneEvent,
        callback: IOlkManager.OlkCallback?,
    ) {
        Logger6.log(
            TAG,
            "sendRealTimeEvent() called with: event = [$event], callback = [$callback]"
        )

        MainHandler5.post {
            val checkResult = checkInit().takeIfNotSuccess()
            if (checkResult != null) {
                callback?.onResult(CODE_UNKNOWN)
                return@post
            }

            val request = Bundle().apply {
                putString(KEY_FUNCTION_TYPE, FUNCTION_SET_REALTIME_EVENT)
                // The service receives the event's integer eventValue, not the enum itself.
                putInt(KEY_REALTIME_EVENT, event.eventValue)
            }
            invokeRequest(
                this,
                olkManager!!,
                requestMethod!!,
                FUNCTION_SET_REALTIME_EVENT,
                request,
                callback
            )
        }
    }

    override fun setAppNetworkState(isSlow: Boolean, callback: IOlkManager.OlkCallback?) {
        Logger6.log(
            TAG,
            "setAppNetworkState() called with: isSlow = [$isSlow], callback = [$callback]"
        )
        MainHandler5.post {
            val checkResult = checkInit().takeIfNotSuccess()

            if (checkResult != null) {
                callback?.onResult(CODE_UNKNOWN)
                return@post
            }

            val request = Bundle().apply {
                putString(KEY_FUNCTION_TYPE, FUNCTION_SET_APP_STATE)
                // isSlow is stored as a boolean under KEY_APP_STATE.
                putBoolean(KEY_APP_STATE, isSlow)
            }

            invokeRequest(
                this,
                olkManager!!,
                requestMethod!!,
                FUNCTION_SET_APP_STATE,
                request,
                callback
            )
        }
    }
    //</editor-fold>

    //<editor-fold desc="inner utils">

    companion object {

        @Volatile
        private var sAuthenticated: Boolean = false

        /**
         * Created on the first authenticate() call and bound to MainHandler3's looper, so auth
         * replies are handled on that thread.
         */
        private val mHandler by lazy {
            AuthHandler(MainHandler3.getHandler().getLooper())
        }

        /**
         * Maps a function name and its outcome to a statistics message; an unknown name gives
         * EmptyMessage.
         */
        private fun toMessage(
            functionType: String,
            success: Boolean,
        ): OppoOlkStatistics.Message = when (functionType) {
            FUNCTION_SET_BANDWIDTH -> if (success) {
                OppoOlkStatistics.Message.SetAppBandwidthSuccess
            } else {
                OppoOlkStatistics.Message.SetAppBandwidthFailed
            }
                FUNCTION_SET_APP_STATE -> if (success) {
                    OppoOlkStatistics.Message.SetAppNetworkStateSuccess
                } else {
                    OppoOlkStatistics.Message.SetAppNetworkStateFailed
                }
            FUNCTION_SET_REALTIME_EVENT -> if (success) {
                OppoOlkStatistics.Message.SetAppRealtimeEventSuccess
            } else {
                OppoOlkStatistics.Message.SetAppRealtimeEventFailed
            }
            else -> OppoOlkStatistics.Message.EmptyMessage
        }

        /**
         * Invokes request(Bundle) by reflection and reports the outcome twice: once to the
         * callback and once to statistics. The callback receives the code when it is in
         * resultCodes and CODE_UNKNOWN otherwise; a null Bundle, a missing result key or an
         * exception also give CODE_UNKNOWN.
         */
        private fun invokeRequest(
            delegate: OlkManagerDelegate,
            olkManager: Any,
            requestMethod: Method,
            functionType: String,
            request: Bundle,
            callback: IOlkManager.OlkCallback?,
        ) {
            // code holds the raw service result, or null when none was obtained; it feeds
            // statistics only.
            val code: Int? = try {
                (requestMethod.invoke(olkManager, request) as Bundle?).let {
                    if (it != null && it.containsKey(KEY_RESULT)) {
                        val resultCode = it.getInt(KEY_RESULT)
                        Logger6.log(
                            TAG,
                            "$functionType called with: resultCode = [$resultCode]"
                        )

                        // The raw code is kept for statistics even when the callback sees
                        // CODE_UNKNOWN; for example, 250 is reported as a failure carrying 250.
                        resultCode.also {
                            if (delegate.resultCodes.contains(resultCode)) {
                                callback?.onResult(resultCode)
                            } else {
                                callback?.onResult(CODE_UNKNOWN)
                            }
                        }
                    } else {
                        Logger6.log(
                            TAG,
                            "$functionType called with: result = [${null}]"
                        )
                        callback?.onResult(CODE_UNKNOWN)
                        null
                    }
                }
            } catch (e: Exception) {
                ConfAsserts.report(e)

                Logger6.log(
                    TAG,
                    "$functionType called with: exception: msg = [${e.message}], msg = [${e.stackTraceToString()}] "
                )
                callback?.onResult(CODE_UNKNOWN)
                null
            }

            // Only an explicit 0 counts as success; code 1 is reported as a failure with 1, and a
            // missing result as a failure with null.
            if (code != null && code == CODE_SUCCESS) {
                OppoOlkStatistics.report(
                    toMessage(functionType, true), null
                )
            } else {
                // 调用 API 结果失败
                OppoOlkStatistics.report(
                    toMessage(functionType, false), code
                )
            }
        }

        private fun markAuthenticated() {
            sAuthenticated = true
        }

        @JvmStatic
        fun authenticate() {
            if (sAuthenticated) {
                Logger6.log(
                    TAG,
                    "authenticate(): authenticated already."
                )
                return
            }

            try {
                val context = Doraemon.getContext()
                val cr = context.contentResolver
                val authUrl =
                    Uri.parse("content://com.oplus.ocs.out.OpenCapabilityThirdProvider/oplus")
                val extras = Bundle()
                extras.putBinder("callback", (Messenger(mHandler)).getBinder())
                cr.call(authUrl, "auth", "OLK_CLIENT", extras)
            } catch (e: Throwable) {
                Logger6.log(
                    TAG,
                    "authenticate(): authenticated failed. msg = [{${e.message}}]"
                )

                OppoOlkStatistics.report(OppoOlkStatistics.Message.AuthenticatedNotSupport, null)
            }
        }

        class AuthHandler(looper: Looper) : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Reads the code from the reply's data; a missing or non-Int value becomes null
                // and counts as failure.
                val resultCode = msg.data?.get(KEY_AUTHENTICATED_RESULT_CODE) as? Int
                Logger6.log(
                    TAG,
                    "authenticate(): resultCode=[$resultCode]."
                )

                // Only AUTHENTICATED (1001) marks success; a reply of 1000 is reported as
                // AuthenticatedFailed with 1000.
                if (resultCode != null && AUTHENTICATED == resultCode) {
                    markAuthenticated()

                    OppoOlkStatistics.report(
                        OppoOlkStatistics.Message.AuthenticatedSuccess, null,
                    )
                } else {
                    OppoOlkStatistics.report(
                        OppoOlkStatistics.Message.AuthenticatedFailed, resultCode,
                    )
                }
            }
        }
    }
    //</editor-fold>
}
