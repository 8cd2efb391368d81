/*
 * Encodes an object field by field, pairing each encoder with the field at the same index, which
 * is read through a ClassScheme.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

public final class CompositeWriter extends BaseWriter {
    private TypeEncoder[] encoders;
    private ClassScheme accessor;

    /**
     * Must be called before writeValue; until then encoders is null.
     */
    public final void configure(TypeEncoder[] encoders, ClassScheme accessor) {
        this.encoders = encoders;
        this.accessor = accessor;
    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        // Fields are written last index first; with three encoders the order is 2, 1, 0.
        for (int i = encoders.length - 1;i >= 0;--i) {
            encoders[i].write(accessor.get(o,i), buffer);
        }
    }
}
