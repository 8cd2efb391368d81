package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The session list's bar of the audio playing in the background: its title.
 */
final class BackgroundAudioHeaderHolder extends SessionHeaderHolder {
    private TextView titleView;

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        titleView = new TextView(activity);
        return titleView;
    }

    @Override
    public void updateView() {
        String title = data instanceof BackgroundAudioHeaderData ? ((BackgroundAudioHeaderData) data).getTitle() : null;
        titleView.setText(mActivity.getString(R.string.dt_session_background_audio, title == null ? "" : title));
    }
}
