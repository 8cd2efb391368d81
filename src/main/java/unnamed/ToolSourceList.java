package unnamed;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.model.IToolSource;

import java.util.ArrayList;
import java.util.List;

/** The toolbar items the editor asked for, in the order it named them. */
public class ToolSourceList implements IToolSource {
    private final List<AbstractToolDescriptor> descriptors = new ArrayList<>();

    public void add(AbstractToolDescriptor descriptor) {
        descriptors.add(descriptor);
    }

    @Override
    public List<AbstractToolDescriptor> getDescriptor() {
        return descriptors;
    }
}
