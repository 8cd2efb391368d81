package com.alibaba.android.dingtalk.live.ui.replay.search;

import java.util.List;

/** The replay search box's suggestions: the box asks for the words typed, the suggestions come back to it. */
public interface ReplaySearchSuggestContract {

    interface View {
        /** The suggestions for the words last asked for; null when they could not be had. */
        void onGetSuggest(List<String> suggestList);
    }

    interface Presenter {
        void loadSuggest(String searchKey);
    }
}
