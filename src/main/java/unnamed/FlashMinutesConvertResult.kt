/*
 * Result holder whose only field is resultCode. Equality and the hash code both depend on that
 * code alone.
 */
package unnamed

class FlashMinutesConvertResult {

    /**
     * JvmField exposes this as a plain public field to Java callers.
     */
    @JvmField
    var resultCode: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlashMinutesConvertResult) return false

        if (resultCode != other.resultCode) return false

        return true
    }

    override fun hashCode(): Int {
        return resultCode
    }

    override fun toString(): String {
        return "FlashMinutesConvertFromLiveResult(resultCode=$resultCode)"
    }
}
