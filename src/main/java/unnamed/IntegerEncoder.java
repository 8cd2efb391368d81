/*
 * Encodes a boxed Integer as its primitive int value through one lazily created shared instance,
 * implementing TypeEncoder directly rather than extending BaseWriter.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

public class IntegerEncoder implements TypeEncoder{
    private static volatile IntegerEncoder instance;

    public static IntegerEncoder getInstance() {
        if (instance == null) {
            synchronized (IntegerEncoder.class) {
                if (instance == null) {
                    instance = new IntegerEncoder();
                }
            }
        }
        return instance;
    }
    private IntegerEncoder(){}
    @Override
    public void write(Object o, OutputBuffer buffer) {
        // A null argument fails on unboxing with NullPointerException.
        buffer.write(((Integer)o).intValue());
    }
}
