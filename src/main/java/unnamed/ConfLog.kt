package unnamed

/** The meeting's log, on the conference logger. */
object ConfLog {
    @JvmStatic
    fun info(tag: String, message: String) = ConfLogger.info(tag, message)
}
