package unnamed

/**
 * Local copy of the live settings; the enable flags change after successful updates.
 */
data class LiveSettings(
    var enableUrlPublic: Boolean,
    var enableChat: Boolean,
    var title: String,
    var resolution: String
)
