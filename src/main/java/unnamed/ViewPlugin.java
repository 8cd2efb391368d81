package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.teleconf.moban.interfaces.videoconf.TeleVideoConfViewPluginContext;

/**
 * A view of the video meeting create page that its config names by slot: attach builds it and puts
 * it in the parent at the index (-1 appends).
 */
public abstract class ViewPlugin {
    protected TeleVideoConfViewPluginContext context;
    protected View view;

    public void attach(TeleVideoConfViewPluginContext context, ViewGroup parent, int index) {
        this.context = context;
        view = createView(context, parent);
        if (view != null && parent != null) {
            parent.addView(view, index);
        }
    }

    protected abstract View createView(TeleVideoConfViewPluginContext context, ViewGroup parent);
}
