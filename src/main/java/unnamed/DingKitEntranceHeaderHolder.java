package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The session list's header of quick tools: the home entrance bar.
 */
final class DingKitEntranceHeaderHolder extends SessionHeaderHolder {
    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        return new HomeEntranceBar(activity, parent).rootView;
    }
}
