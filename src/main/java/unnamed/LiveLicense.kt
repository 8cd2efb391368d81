/*
 * Immutable flags for public URLs and conference or live high resolution.
 */
package unnamed

data class LiveLicense(
    val enableUrlPublic: Boolean,
    val enableConfHighResolution: Boolean,
    val enableLiveHighResolution: Boolean
)
