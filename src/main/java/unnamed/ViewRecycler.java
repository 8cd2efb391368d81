/*
 * Generic view pool keeping one list per integer type. recycle appends a view, ignoring null.
 * obtain takes the first pooled view, or asks the subclass's createView for a new one.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewRecycler<T> {
    public SparseArray<List<T>> views = new SparseArray<List<T>>();

    public final void recycle(T view, int type){
        if(view == null){
            return;
        }
        List<T> pool = getPool(type, true);
        if(pool != null){
            pool.add(view);
        }
    }

    public final T obtain(View viewParent, int type){
        List<T> pool = getPool(type, true);
        if(pool == null){
            return null;
        }
        if(pool.size() == 0){
            return createView(viewParent);
        }else{
            // Removing from the front reuses views in the order they were recycled; a created view
            // is not pooled until recycled.
            return pool.remove(0);
        }
    }

    public final List<T> getPool(int type, boolean create){
        List<T> pool = views.get(type);
        if(pool == null && create){
            pool = new ArrayList<T>();
            views.put(type, pool);
        }
        return pool;
    }

    protected abstract T createView(View viewParent);

}
