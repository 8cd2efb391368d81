/*
 * Runs on the log executor and writes one message to the log channel as the default-charset bytes
 * of the tag, a colon and the message.
 */
package unnamed;

final class LogWriteTask implements Runnable {
    LogWriteTask(ForwardingLogger forwardingLogger, String tag, String message) {
        this.forwardingLogger = forwardingLogger;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        // Does nothing when the logger was built without a client.
        if (forwardingLogger.client == null)
            return;
        String logMsg = tag + ":" + message;
        byte[] bytes = logMsg.getBytes();
        forwardingLogger.client.write(bytes, 0, bytes.length);
    }

    final ForwardingLogger forwardingLogger;
    final String tag;
    final String message;
}
