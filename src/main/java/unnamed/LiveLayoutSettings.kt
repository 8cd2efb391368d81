/*
 * An immutable live layout: a display mode, an optional grid count and per-user layout items.
 */
package unnamed

data class LiveLayoutSettings(
    val displayMode: String,
    val gridCount: Int?,
    val users: List<LayoutItem>
)
