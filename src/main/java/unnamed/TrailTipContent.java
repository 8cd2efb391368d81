package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.realm.model.EntRealmTraineeTipsModel;

/**
 * The session list's header of an exclusive realm's trial tip.
 */
final class TrailTipContent extends SessionHeaderHolder {
    private TextView tipView;

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        tipView = new TextView(activity);
        return tipView;
    }

    @Override
    public void updateView() {
        tipView.setText(data instanceof EntRealmTraineeTipsModel ? ((EntRealmTraineeTipsModel) data).tips : null);
    }
}
