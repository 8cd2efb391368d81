package unnamed

/**
 * Sizes are in KB. availRate is the available fraction from the sampler.
 */
data class AvailableMem(@JvmField val maxKb: Long, @JvmField val availKb: Long, @JvmField val availRate: Float) {
    /** KB in use: the total less the available. */
    @JvmField
    val usedKb: Long = maxKb - availKb

    /** The same KB in use, under the name the web fragment reads. */
    @JvmField
    val memKb: Long = usedKb
}
