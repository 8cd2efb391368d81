/*
 * Sends logs to the shared logger.
 */
package unnamed

internal class LogSender: LogSenderBase() {
    override fun sendLogs(vararg logs: String?) {
        Logger2.log(*logs)
    }
}
