/*
 * Encodes a boxed Byte as its single byte value through one lazily created shared instance.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

public class ByteWriter implements TypeEncoder{
    private static volatile ByteWriter instance;

    public static ByteWriter getInstance() {
        if (instance == null) {
            synchronized (ByteWriter.class) {
                if (instance == null) {
                    instance = new ByteWriter();
                }
            }
        }
        return instance;
    }
    private ByteWriter(){}
    @Override
    public void write(Object o, OutputBuffer buffer) {
        // A non-Byte value throws ClassCastException, and unboxing a null throws
        // NullPointerException.
        buffer.write(((Byte)o).byteValue());
    }
}
