package com.alibaba.android.oa.fragment;

/** A retail org's workbench: its own page. */
public class NewRetailOAFragment extends CustomizedOAFragment {
    public static NewRetailOAFragment newInstance() {
        return new NewRetailOAFragment();
    }
}
