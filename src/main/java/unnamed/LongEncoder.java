/*
 * Encodes a boxed Long as its primitive long value through one lazily created shared instance,
 * implementing TypeEncoder directly rather than extending BaseWriter.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

public class LongEncoder implements TypeEncoder{
    private static volatile LongEncoder instance;

    public static LongEncoder getInstance() {
        if (instance == null) {
            synchronized (LongEncoder.class) {
                if (instance == null) {
                    instance = new LongEncoder();
                }
            }
        }
        return instance;
    }
    private LongEncoder(){}

    @Override
    public void write(Object o, OutputBuffer buffer) {
        // A null argument fails on unboxing with NullPointerException.
        buffer.write(((Long)o).longValue());
    }
}
