package unnamed

import android.content.Context

/**
 * The application context for code that has none of its own.
 */
object AppContextHolder {
    val context: Context
        get() = AppContextHolder3.getInstance().getContext()

    @JvmStatic
    fun getInstance(): AppContextHolder = this

    @JvmStatic
    fun get(): AppContextHolder = this
}
