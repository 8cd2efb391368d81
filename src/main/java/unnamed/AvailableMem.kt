package unnamed

/**
 * Sizes are in KB. availRate is the available fraction from the sampler.
 */
data class AvailableMem(val maxKb: Long, val availKb: Long, val availRate: Float)
