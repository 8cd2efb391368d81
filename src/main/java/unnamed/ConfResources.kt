package unnamed

/** The conference's texts, in the language of the app. */
object ConfResources {
    @JvmStatic
    fun getString(resId: Int): String = AppContextHolder.context.getString(resId)
}
