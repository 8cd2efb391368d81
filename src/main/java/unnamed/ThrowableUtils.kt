package unnamed

import android.util.Log

/** A throwable's stack trace as text, for the logs. */
object ThrowableUtils {
    @JvmStatic
    fun getStackTrace(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}
