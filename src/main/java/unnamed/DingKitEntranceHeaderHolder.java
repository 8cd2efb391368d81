package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The session list's header of quick tools: the home entrance bar.
 */
final class DingKitEntranceHeaderHolder extends SessionHeaderHolder {
    private HomeEntranceBar bar;

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        bar = new HomeEntranceBar(activity, parent);
        return bar.rootView;
    }

    /** As the stick header does with its bar: the bar's entries and its listener go with the header. */
    @Override
    public void destroy() {
        if (bar != null) {
            bar.destroy();
            bar = null;
        }
    }
}
