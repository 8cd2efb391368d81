/*
 * Appends each decoded value to a target List, taking instances from and returning them to a
 * static pool of up to 64.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

import java.util.LinkedList;
import java.util.List;

public final class ListFieldsFiller implements FieldsFiller{
    private List target;

    private static LinkedList<ListFieldsFiller> pool = new LinkedList<ListFieldsFiller>();

    /**
     * A pooled filler only needs its new list, because it keeps no index or other per-use state.
     */
    public static synchronized ListFieldsFiller obtain(List list) {
        if (pool.size() > 0) {
            ListFieldsFiller filler = pool.remove();
            filler.target = list;
            return filler;
        }
        return new ListFieldsFiller(list);
    }

    public static synchronized void recycle(ListFieldsFiller filler) {
        if (ListFieldsFiller.pool.size() < 64) {
            filler.target = null;
            ListFieldsFiller.pool.add(filler);
        }
    }

    private ListFieldsFiller(List list) {
        this.target = list;
    }

    @Override
    public final void fill(Object o) {
        target.add(o);
    }

    @Override
    public final void skip() {
        // A skipped element becomes a null entry, so list positions stay aligned with the incoming
        // sequence.
        fill(null);
    }
}
