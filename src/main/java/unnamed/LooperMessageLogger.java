package unnamed;

import android.util.Printer;

import java.lang.reflect.Field;

/**
 * Message logging of the main looper that keeps the looper's message history from growing
 * without end (some ROMs keep one and throw when it overflows): after each message the history's
 * length is reset to zero.
 */
public final class LooperMessageLogger implements Printer {
    private final Field sizeField;
    private final Object historyList;

    public LooperMessageLogger(Field sizeField, Object historyList) {
        this.sizeField = sizeField;
        this.historyList = historyList;
    }

    @Override
    public void println(String x) {
        if (x != null && x.startsWith("<<<<< Finished")) {
            try {
                sizeField.setInt(historyList, 0);
            } catch (Throwable t) {
                AppLogger.log("dingtalkbase", null, "reset looper history failed: " + t.getMessage());
            }
        }
    }
}
