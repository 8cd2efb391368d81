/*
 * Base RecyclerView holder whose subclasses fill their item view from a calendar tab model in
 * bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class CalendarViewHolder<T extends CalendarTabObjectModel> extends RecyclerView.ViewHolder {
    public CalendarViewHolder(View v) {
        super(v);
    }

    public abstract void bind(T t);
}
