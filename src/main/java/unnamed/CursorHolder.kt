/*
 * Holds one mutable Long, exposed as a plain Java field, starting at zero.
 */
package unnamed

class CursorHolder {
    @JvmField
    var value: Long = 0

    companion object
}
