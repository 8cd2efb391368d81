/*
 * Writes feedback messages to AppLogger under one fixed tag and drops null or empty ones. It can
 * also log the current thread's stack as one message.
 */
package unnamed

internal object FeedbackLog {
    private const val TAG = "unify_feedback"

    @JvmStatic
    fun logFeedback(moduleName: String, message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        AppLogger.log(TAG, moduleName, "[$moduleName] $message")
    }

    @JvmStatic
    fun logStackTrace() {
        val sb = StringBuilder()
        val currentThread = Thread.currentThread()
        for (ste in currentThread.stackTrace) {
            sb.append(ste.toString())
            sb.append("\n")
        }

        // Each stack frame gets its own line, and TAG serves as the module name.
        logFeedback(TAG, sb.toString())
    }
}
