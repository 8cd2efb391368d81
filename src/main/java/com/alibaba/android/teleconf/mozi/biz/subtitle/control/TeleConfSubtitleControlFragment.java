package com.alibaba.android.teleconf.mozi.biz.subtitle.control;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import unnamed.PreferenceUtils2;

/**
 * The meeting's subtitle control page: whether the person has the running meeting's subtitles shown, kept in
 * the program's preferences ("conf_subtitle_enabled", on by default).
 */
public class TeleConfSubtitleControlFragment extends DialogFragment {
    public static final String TAG = "TeleConfSubtitleControlFragment";
    static final String KEY_SUBTITLE_ENABLED = "conf_subtitle_enabled";

    /** Shows the page, unless it is showing already. */
    public static void show(FragmentManager manager) {
        if (manager == null || manager.isStateSaved() || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        new TeleConfSubtitleControlFragment().show(manager, TAG);
    }

    public static boolean isSubtitleEnabled() {
        return PreferenceUtils2.getBoolean(KEY_SUBTITLE_ENABLED, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Switch toggle = new Switch(inflater.getContext());
        toggle.setText(com.alibaba.android.rimet.R.string.dt_conf_subtitle_show);
        toggle.setChecked(isSubtitleEnabled());
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                PreferenceUtils2.putBoolean(KEY_SUBTITLE_ENABLED, isChecked);
            }
        });
        return toggle;
    }
}
