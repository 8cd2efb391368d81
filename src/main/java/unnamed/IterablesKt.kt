package unnamed

/**
 * Returns the largest element, or null when empty; on a tie the first one stays, since only a
 * strictly greater element replaces it.
 */
fun <T : Comparable<T>> Iterable<T>.maxOrNull(): T? {
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    var max = iterator.next()
    while (iterator.hasNext()) {
        val e = iterator.next()
        if (max < e) max = e
    }
    return max
}
