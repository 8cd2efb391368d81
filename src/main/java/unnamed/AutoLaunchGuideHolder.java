package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The session list's tip to let the program start by itself: a click opens the program's system
 * settings and the tip is not shown again.
 */
final class AutoLaunchGuideHolder extends SessionHeaderHolder {
    @Override
    protected View onCreateView(final Activity activity, ViewGroup parent) {
        final TextView tip = new TextView(activity);
        tip.setText(R.string.dt_session_auto_launch_guide);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils2.putBoolean("pref_key_auto_launch_session_guide_clicked", true);
                tip.setVisibility(View.GONE);
                try {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                } catch (ActivityNotFoundException e) {
                    AppLogger.log("im", "AutoLaunchGuideHolder", "no settings screen: " + e.getMessage());
                }
            }
        });
        return tip;
    }
}
