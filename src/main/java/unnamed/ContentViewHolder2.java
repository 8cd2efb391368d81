package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dingtalk.nest.slash_command.NestCommandModel;
import com.dingtalk.nest.slash_command.NestI18nModel;

import java.util.List;

/** A command row of the slash command panel: its name (after its app's where the row shows it) and what it does. */
public final class ContentViewHolder2 extends CommandViewHolder {
    private final TextView name;
    private final TextView desc;

    public ContentViewHolder2(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(AppResources5.id.slash_command_item_name);
        desc = (TextView) itemView.findViewById(AppResources5.id.slash_command_item_desc);
    }

    @Override
    public void bind(Object value, List<String> titles) {
        if (!(value instanceof CommandItem)) {
            return;
        }
        CommandItem item = (CommandItem) value;
        String text = CommandTextHelper.getCommandName(item.commandInfo.model);
        if (item.showParent) {
            text = CommandTextHelper.getCommandName(item.commandInfo.parent.model) + " " + text;
        }
        name.setText(text);
        String description = describe(item.commandInfo.model);
        desc.setText(description);
        desc.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    private static String describe(NestCommandModel model) {
        NestI18nModel i18n = model.getDesc();
        if (i18n == null) {
            return null;
        }
        String text = ActivityUtils2.isChinese() ? i18n.getZhCn() : i18n.getEnUs();
        return TextUtils.isEmpty(text) ? (ActivityUtils2.isChinese() ? i18n.getEnUs() : i18n.getZhCn()) : text;
    }
}
