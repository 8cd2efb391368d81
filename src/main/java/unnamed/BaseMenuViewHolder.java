package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A row of a menu pop-up's grid: shows one item, enabled or not. */
public abstract class BaseMenuViewHolder extends RecyclerView.ViewHolder {

    public BaseMenuViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bind(MenuItem2 item, boolean enabled);
}
