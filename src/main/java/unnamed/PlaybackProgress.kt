package unnamed

/**
 * Where the video player stands: the current position and the duration, in milliseconds.
 */
class PlaybackProgress {
    var currentPosition: Int = 0
    var duration: Int = 0

    /** The same value as currentPosition, under the name the controller reads. */
    var position: Int
        get() = currentPosition
        set(value) {
            currentPosition = value
        }
}
