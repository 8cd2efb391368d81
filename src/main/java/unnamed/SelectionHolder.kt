/*
 * Holds at most one selected timed event; findSelected returns it only when its id matches.
 */
package unnamed

class SelectionHolder {

    @JvmField
    var selected: CalendarItem.TimedEvent<*>? = null

    fun findSelected(id: String): CalendarItem.TimedEvent<*>? {
        if (selected != null && selected!!.id == id) {
            return selected
        }
        return null
    }

}
