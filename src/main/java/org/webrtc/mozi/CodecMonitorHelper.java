package org.webrtc.mozi;

/**
 * Where the codecs report their events: to the one monitor set, if any.
 */
public class CodecMonitorHelper {
    public interface CodecMonitor {
        void encoderEvent(String event, String format, String cause);

        void decoderEvent(String event, String format, String cause);
    }

    private static volatile CodecMonitor monitor;

    public static void set(CodecMonitor codecMonitor) {
        monitor = codecMonitor;
    }

    public static void encoderEvent(String event, String format, String cause) {
        CodecMonitor m = monitor;
        if (m != null) {
            m.encoderEvent(event, format, cause);
        }
    }

    public static void decoderEvent(String event, String format, String cause) {
        CodecMonitor m = monitor;
        if (m != null) {
            m.decoderEvent(event, format, cause);
        }
    }
}
