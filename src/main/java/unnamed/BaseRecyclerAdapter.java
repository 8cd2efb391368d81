package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

/** A list adapter that keeps its screen and hands out its items by position. */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;

    public BaseRecyclerAdapter(Activity activity) {
        this.context = activity;
    }

    public abstract Object getItem(int position);
}
