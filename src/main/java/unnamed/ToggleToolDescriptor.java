package unnamed;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

import java.util.HashMap;

/** An item that turns its property on and off (bold, italic, ...). */
public class ToggleToolDescriptor extends AbstractToolDescriptor implements ToggleDataDescriptor {

    public ToggleToolDescriptor(String key) {
        super(ToolbarType.TypeToggleButton, key);
    }

    @Override
    public HashMap<String, Object> getToggleData(boolean selected) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(getKeys()[0], selected);
        return data;
    }
}
