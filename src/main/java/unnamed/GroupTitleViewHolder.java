package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/** A group title of the slash command panel. */
public final class GroupTitleViewHolder extends CommandViewHolder {
    private final TextView title;

    public GroupTitleViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(AppResources5.id.slash_command_group_title);
    }

    @Override
    public void bind(Object value, List<String> titles) {
        title.setText(value instanceof SectionTitle ? ((SectionTitle) value).title : null);
    }
}
