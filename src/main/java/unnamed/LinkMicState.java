package unnamed;

import com.alibaba.android.avbase.plugin.MutableData;

/** The link-mic button's state: the viewer's link-mic status (0 not possible, 1 possible, 2 linking) and whether it shows. */
public final class LinkMicState {
    public final MutableData<Integer> status = new MutableData<>();
    public final MutableData<Boolean> icon = new MutableData<>();

    public LinkMicState() {
        icon.setValue(Boolean.TRUE);
    }

    public void setStatus(int value) {
        status.setValue(value);
    }
}
