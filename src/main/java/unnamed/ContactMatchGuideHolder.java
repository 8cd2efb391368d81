package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The session list's guide to the people among the phone's contacts; a hide broadcast takes it away.
 */
final class ContactMatchGuideHolder extends SessionHeaderHolder {
    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        TextView tip = new TextView(activity);
        tip.setText(R.string.dt_session_contact_match_guide);
        return tip;
    }
}
