package unnamed

/**
 * The highlight the person is on while seeking: its start and end time, kept across the minutes
 * pages.
 */
object HighlightSelection {
    private val selected: MutableList<Int> = ArrayList()

    @JvmStatic
    fun getSelected(): MutableList<Int> = selected

    @JvmStatic
    fun getSelectedSnapshot(): List<Int> = ArrayList(selected)
}
