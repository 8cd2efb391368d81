/*
 * Mutable live options (URL public, chat, title, resolution) copied from server live info.
 */
package unnamed

data class LiveSettings(
    @JvmField var enableUrlPublic: Boolean,
    @JvmField var enableChat: Boolean,
    @JvmField var title: String,
    @JvmField var resolution: String
)
