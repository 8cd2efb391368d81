package com.alibaba.android.oa.fragment;

/** An org's own page that is a mini app. */
public class MiniAppCustomizedOAFragment extends CustomizedOAFragment {
    public static MiniAppCustomizedOAFragment newInstance() {
        return new MiniAppCustomizedOAFragment();
    }
}
