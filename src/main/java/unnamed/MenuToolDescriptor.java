package unnamed;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

/** The send item: its state, as the editor reports it under its key, enables the send button. */
public class MenuToolDescriptor extends AbstractToolDescriptor {

    public MenuToolDescriptor(String key) {
        super(ToolbarType.TypeCommand, key);
    }

    /** -1 while there is nothing to send; 0 before the editor reports. */
    public int getState() {
        Object state = properties.get(getKeys()[0]);
        return state instanceof Number ? ((Number) state).intValue() : 0;
    }
}
