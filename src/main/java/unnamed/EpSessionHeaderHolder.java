package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;

/**
 * The holder of a header that another module provides: the header builds and refreshes its own view.
 */
public final class EpSessionHeaderHolder extends SessionHeaderHolder {
    private final EpSessionHeader header;
    final HeaderSlot slot;

    public EpSessionHeaderHolder(EpSessionHeader header, HeaderSlot slot) {
        this.header = header;
        this.slot = slot;
    }

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        return header.createView(activity, parent);
    }

    @Override
    public void updateView() {
        header.refreshView();
    }
}
