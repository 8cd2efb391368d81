package unnamed

/** The conference module's run in this process: when it started. */
class ConfRuntime private constructor() {
    val startTime = System.currentTimeMillis()

    companion object {
        private val instance by lazy { ConfRuntime() }

        @JvmStatic
        fun get(): ConfRuntime = instance
    }
}
