/*
 * Encodes a boxed Short as its primitive short value through one lazily created shared instance,
 * implementing TypeEncoder directly rather than extending BaseWriter.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

public class ShortEncoder implements TypeEncoder{
    private static volatile ShortEncoder instance;

    public static ShortEncoder getInstance() {
        if (instance == null) {
            synchronized (ShortEncoder.class) {
                if (instance == null) {
                    instance = new ShortEncoder();
                }
            }
        }
        return instance;
    }
    private ShortEncoder(){}
    @Override
    public void write(Object o, OutputBuffer buffer) {
        // A null argument fails on unboxing with NullPointerException.
        buffer.write(((Short)o).shortValue());
    }
}
