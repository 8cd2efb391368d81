package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of a list row, for the data T it shows: the plug-in lists bind it (onBind, once its
 * views show the plug-in's data); a drawer row keeps it as the row's tag, and a click on the row
 * goes to it (onClick).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public final Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public Context getContext() {
        return context;
    }

    /** Called on each bind, before the plug-in fills the row; rows with nothing of their own to bind keep it as is. */
    public void onBind() {
    }

    /** A click on the row; rows that take no clicks keep it as is. */
    public void onClick() {
    }
}
