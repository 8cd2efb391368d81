package unnamed;

import android.view.View;

import java.util.List;

/** The line between two groups of the slash command panel. */
public final class LineViewHolder extends CommandViewHolder {
    public LineViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object value, List<String> titles) {
    }
}
