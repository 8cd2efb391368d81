/*
 * Encodes a Date as the long returned by getTime, through one lazily created shared instance.
 */
package unnamed;

import java.util.Date;

public class DateWriter extends BaseWriter {
    private static volatile DateWriter instance;

    public static DateWriter getInstance() {
        if (instance == null) {
            synchronized (DateWriter.class) {
                if (instance == null) {
                    instance = new DateWriter();
                }
            }
        }
        return instance;
    }

    private DateWriter() {

    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        // Only the instant is kept, so any extra state in a Date subclass is not written.
        buffer.write(((Date) o).getTime());
    }
}
