/*
 * Holds the shared constants of the Olk delegate: the authentication success value, the result
 * codes given to callbacks, the log tag, and the function names and Bundle keys used in requests.
 */
package unnamed

class Constants {
    companion object {
        const val AUTHENTICATED = 1001

        const val CODE_SUCCESS = 0
        const val CODE_NOT_AUTHENTICATED = 100
        const val CODE_UNKNOWN = 500

        const val TAG = "OlkManagerDelegate"

        internal val FUNCTION_SET_BANDWIDTH = "setApBandwidth"
        internal val FUNCTION_SET_APP_STATE = "setApState"
        internal val FUNCTION_SET_REALTIME_EVENT = "setRealTimeEvent"

        internal val KEY_AUTHENTICATED_RESULT_CODE = "result_code"
        internal val KEY_FUNCTION_TYPE = "function"
        internal val KEY_RESULT = "result"
        internal val KEY_RX_BANDWIDTH = "rxBw"
        internal val KEY_TX_BANDWIDTH = "txBw"
        internal val KEY_REALTIME_EVENT = "event"
        internal val KEY_APP_STATE = "delay"

        /**
         * Turns CODE_SUCCESS into null and leaves any other code as it is (100 stays 100), so
         * callers can test for failure with a null check.
         */
        internal inline fun Int.takeIfNotSuccess(): Int? = takeUnless { it == CODE_SUCCESS }
    }
}
