/*
 * Encodes a boxed Float as its primitive float value through one lazily created shared instance,
 * implementing TypeEncoder directly rather than extending BaseWriter.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

public class FloatEncoder implements TypeEncoder{
    private static volatile FloatEncoder instance;

    public static FloatEncoder getInstance() {
        if (instance == null) {
            synchronized (FloatEncoder.class) {
                if (instance == null) {
                    instance = new FloatEncoder();
                }
            }
        }
        return instance;
    }
    private FloatEncoder(){}
    @Override
    public void write(Object o, OutputBuffer buffer) {
        // A null argument fails on unboxing with NullPointerException.
        buffer.write(((Float)o).floatValue());
    }
}
