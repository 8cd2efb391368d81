/*
 * Sets decoded values onto an object's fields through a ClassScheme, one field index per fill or
 * skip call starting at 0; instances cycle through a static pool of up to 64.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

import java.util.LinkedList;

public final class ObjectFieldsFiller implements FieldsFiller{
    private Object target;
    private ClassScheme accessor;
    private int index;

    private static LinkedList<ObjectFieldsFiller> pool = new LinkedList<ObjectFieldsFiller>();

    public static synchronized ObjectFieldsFiller obtain(Object object, ClassScheme accessor) {
        if (pool.size() > 0) {
            return pool.remove().reset(object, accessor);
        }
        return new ObjectFieldsFiller(object, accessor);
    }

    public static synchronized void recycle(ObjectFieldsFiller filler) {
        if (pool.size() < 64) {
            pool.add(filler.reset(null, null));
        }
    }

    private ObjectFieldsFiller(Object object, ClassScheme accessor) {
        reset(object, accessor);
    }

    /**
     * Resetting index to 0 lets a pooled filler start at the first field of its new target.
     */
    private ObjectFieldsFiller reset(Object o, ClassScheme accessor) {
        this.target = o;
        this.accessor = accessor;
        index = 0;
        return this;
    }


    @Override
    public final void fill(Object o) {
        accessor.set(target, index++, o);
    }

    @Override
    public final void skip() {
        // A skipped field keeps its current value, while later fills still land on the right
        // index.
        ++index;
    }
}
