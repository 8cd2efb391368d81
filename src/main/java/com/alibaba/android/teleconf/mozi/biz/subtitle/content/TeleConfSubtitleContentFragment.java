package com.alibaba.android.teleconf.mozi.biz.subtitle.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The subtitles of a running meeting, over its content; the running page hides them while its
 * panels are hidden.
 */
public class TeleConfSubtitleContentFragment extends Fragment {
    private TextView subtitleView;
    private boolean subtitleVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        subtitleView = new TextView(inflater.getContext());
        subtitleView.setVisibility(subtitleVisible ? View.VISIBLE : View.GONE);
        return subtitleView;
    }

    public void setSubtitleVisible(boolean visible) {
        subtitleVisible = visible;
        if (subtitleView != null) {
            subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
