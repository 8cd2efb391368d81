package unnamed;

import android.view.View;

import java.util.List;

/** The space above or below a group of the slash command panel. */
public final class MarginViewHolder extends CommandViewHolder {
    public MarginViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object value, List<String> titles) {
    }
}
