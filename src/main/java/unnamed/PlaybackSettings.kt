/*
 * Mutable settings: enabled defaults to true and mediaType to "video".
 */
package unnamed

class PlaybackSettings{
    var enabled: Boolean = true

    var mediaType: String? = "video"
}
