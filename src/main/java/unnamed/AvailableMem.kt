package unnamed

/**
 * Sizes are in KB. availRate is the available fraction from the sampler.
 */
data class AvailableMem(@JvmField val maxKb: Long, @JvmField val availKb: Long, @JvmField val availRate: Float)
