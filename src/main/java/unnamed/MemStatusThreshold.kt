/*
 * Available-rate cut-offs, tested in ascending order, for CRITICAL, LOW and MODERATE.
 */
package unnamed

data class MemStatusThreshold(
    val critical: Float,
    val low: Float,
    val moderate: Float
)
