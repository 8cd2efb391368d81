package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * A row of the slash command panel, bound to its item's value.
 */
public abstract class CommandViewHolder extends RecyclerView.ViewHolder {
    public CommandViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object value, List<String> titles);
}
