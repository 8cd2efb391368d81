package unnamed

/**
 * The meeting's log at info level, with the meeting pages' log (TeleLogger).
 */
object TeleLog {
    @JvmStatic
    fun info(tag: String, msg: String) {
        TeleLogger.log(tag, msg)
    }
}
