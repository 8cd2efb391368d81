package com.alibaba.android.oa.fragment;

/** An org's own page that is a mini app. */
public class MiniAppCustomizedOAFragment extends CustomizedOAFragment {
    public static MiniAppCustomizedOAFragment newInstance() {
        return new MiniAppCustomizedOAFragment();
    }

    /** Told how far the mini app's page has scrolled, for the header's colour. */
    public com.alibaba.android.dingtalkbase.widgets.OnListScrollListener scrollListener;

    public void setScrollListener(com.alibaba.android.dingtalkbase.widgets.OnListScrollListener listener) {
        scrollListener = listener;
    }
}
