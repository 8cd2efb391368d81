/*
 * Encodes a boxed Double as its primitive double value through one lazily created shared instance,
 * implementing TypeEncoder directly rather than extending BaseWriter.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

public class DoubleEncoder implements TypeEncoder{
    private static volatile DoubleEncoder instance;

    public static DoubleEncoder getInstance() {
        if (instance == null) {
            synchronized (DoubleEncoder.class) {
                if (instance == null) {
                    instance = new DoubleEncoder();
                }
            }
        }
        return instance;
    }
    private DoubleEncoder(){}
    @Override
    public void write(Object o, OutputBuffer buffer) {
        // A null argument fails on unboxing with NullPointerException.
        buffer.write(((Double)o).doubleValue());
    }
}
