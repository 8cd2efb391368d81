package unnamed

import android.content.Context

/**
 * The application context for code that has none of its own.
 */
object AppContextHolder {
    @get:JvmName("context")
    val context: Context
        get() = AppContextHolder3.getInstance().getContext()

    /** The application context (context, as the org pages ask for it). */
    fun getContext(): Context = context

    /** The signed-in state, as AppContextHolder3 holds it. */
    @JvmField
    val userManager: AccountState = AppContextHolder3.getInstance().account

    /** The signed-in account (its uid), as AppContextHolder3 holds it. */
    @JvmField
    val accountService: AccountState = AppContextHolder3.getInstance().account

    /** The signed-in account (its uid), as AppContextHolder3 holds it. */
    @JvmField
    val accountManager: AccountState = AppContextHolder3.getInstance().account

    /** The language settings, as AppContextHolder3 holds them. */
    @JvmField
    val config: AppLocale = AppContextHolder3.getInstance().localeManager

    /** Words for server errors, as AppContextHolder3 holds them. */
    @JvmField
    val errorHelper: ErrorProcessor = AppContextHolder3.getInstance().errorProcessor

    fun getAppContext(): Context = context

    /** The application context handed to the casting SDK when it is set up; null before. */
    @JvmField
    var appContext: Context? = null

    /** The application, as AppContextHolder3 holds it. */
    fun getApplication(): android.app.Application? = AppContextHolder3.getInstance().getApplication()

    @JvmStatic
    fun getInstance(): AppContextHolder = this

    @JvmStatic
    fun get(): AppContextHolder = this
}
