package unnamed;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

import java.util.HashMap;

/** An item that sends one command to the editor: its key with its value. */
public class CommandToolDescriptor extends AbstractToolDescriptor {
    private final Object value;

    public CommandToolDescriptor(String key, Object value) {
        super(ToolbarType.TypeCommand, key);
        this.value = value;
    }

    public HashMap<String, Object> getCommandData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put(getKeys()[0], value);
        return data;
    }
}
