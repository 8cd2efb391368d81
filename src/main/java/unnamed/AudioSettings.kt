/*
 * Process-wide audio settings holder, created lazily once under a lock and shared through
 * instance.
 */
package unnamed

class AudioSettings {
    private var defaultEnabled: Boolean = true
    private var defaultVisible: Boolean = true

    var enabled: Boolean = false


    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioSettings() }

        val instance by lazyInstance
    }
}
