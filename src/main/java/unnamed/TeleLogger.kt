package unnamed

/**
 * The meeting pages' log, under the conference module.
 */
object TeleLogger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        AppLogger.log("mozi_conf", tag, msg)
    }
}
