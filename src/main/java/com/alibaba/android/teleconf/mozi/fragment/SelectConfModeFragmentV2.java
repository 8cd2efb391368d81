package com.alibaba.android.teleconf.mozi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.moban.interfaces.videoconf.IConfModePlugin;
import com.alibaba.android.teleconf.mozi.external.OnSelectModeCallback;

import java.util.List;

import unnamed.ConfModeEntry;
import unnamed.ConfModeLoader;
import unnamed.ErrorInfo;

/**
 * The meeting modes on the create page, one choice per mode plug-in of the page that the loader
 * offers; the one chosen is the selector's, and the page hears of it.
 */
public class SelectConfModeFragmentV2 extends DingtalkBaseFragment {

    /** The mode chosen; null until one is. */
    public static class Selector {
        public ConfModeEntry selectedEntry;
    }

    public List modePlugins;
    public final Selector selector = new Selector();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout modes = new LinearLayout(inflater.getContext());
        mFragmentView = modes;
        ConfModeLoader.loadModeEntries(new DDCallback<List<ConfModeEntry>>() {
            @Override
            public void onSuccess(List<ConfModeEntry> entries) {
                for (final ConfModeEntry entry : ConfModeLoader.filterEntries(entries, modePlugins)) {
                    TextView mode = new TextView(modes.getContext());
                    for (Object plugin : modePlugins) {
                        if (entry.type.equals(((IConfModePlugin) plugin).getModeType())) {
                            mode.setText(((IConfModePlugin) plugin).getModeName());
                        }
                    }
                    mode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(entry);
                        }
                    });
                    modes.addView(mode);
                    if (selector.selectedEntry == null) {
                        select(entry);
                    }
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
        return modes;
    }

    void select(ConfModeEntry entry) {
        selector.selectedEntry = entry;
        if (getParentFragment() instanceof OnSelectModeCallback) {
            ((OnSelectModeCallback) getParentFragment()).onSelectMode(entry);
        }
    }
}
