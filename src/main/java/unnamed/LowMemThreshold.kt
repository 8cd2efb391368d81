/*
 * Available-rate fractions below which memory counts as low or very low.
 */
package unnamed

data class LowMemThreshold(
    val javaHeapLow: Float = 0.25f,
    val javaHeapVeryLow: Float = 0.15f,
    val physicLow: Float = 0.25f,
    val physicVeryLow: Float = 0.15f
)
