/*
 * Reads a map entry cast to the caller's type, with no checking.
 */
package unnamed

fun <T> Map<String, Any?>.quicklyGet(key: String): T {
    return this[key] as T
}
