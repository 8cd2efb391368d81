package unnamed

/** Loads the conference module's common config kept from the last fetch, before any session asks. */
object ConfModuleLoader {
    @JvmStatic
    fun load() {
        CommonConfigManager.fetchCommonConfig()
    }
}
