/*
 * Writes decoded values into a caller's Object array in slot order, drawing instances from a
 * static pool shared by obtain and recycle.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

import java.util.LinkedList;

public final class ArrayFieldsFiller implements FieldsFiller{
    public Object[] values;
    private int index;

    private static LinkedList<ArrayFieldsFiller> pool = new LinkedList<ArrayFieldsFiller>();

    public static synchronized ArrayFieldsFiller obtain(Object[] values) {
        if (pool.size() > 0) {
            return pool.remove().reset(values);
        }
        return new ArrayFieldsFiller(values);
    }

    public static synchronized void recycle(ArrayFieldsFiller filler) {
        // The pool holds at most 64 fillers; once it is full, a recycled filler is dropped.
        if (pool.size() < 64) {
            pool.add(filler.reset(null));
        }
    }

    private ArrayFieldsFiller(Object[] values) {
        reset(values);
    }

    private ArrayFieldsFiller reset(Object[] values) {
        this.values = values;
        this.index = 0;
        return this;
    }


    @Override
    public final void fill(Object o) {
        values[index++] = o;
    }

    @Override
    public final void skip() {
        // A skipped slot is left untouched, so it keeps whatever the array already held.
        ++index;
    }
}
