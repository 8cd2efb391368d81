package org.webrtc.mozi;

import java.io.File;

/**
 * The engine's call log, written into rotating files of a folder. Stand-in: the folder is made and
 * kept; the native engine writes no lines.
 */
public class CallSessionFileRotatingLogSink {

    private final File dir;
    private final int maxFileSize;
    private final Logging.Severity severity;
    private boolean disposed;

    public CallSessionFileRotatingLogSink(String dirPath, int maxFileSize, Logging.Severity severity) {
        this.dir = new File(dirPath);
        this.maxFileSize = maxFileSize;
        this.severity = severity;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public File getDir() {
        return dir;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
