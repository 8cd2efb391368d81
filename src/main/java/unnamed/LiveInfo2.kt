/*
 * Nullable value holder; duration is the only mutable field, and from is private.
 */
package unnamed

class LiveInfo2(val liveUuid: String?, val liveType: Int?, val uid: Long?, val title: String?, val cid: String?,
                var duration: Long?,
                private val from: String?
)
