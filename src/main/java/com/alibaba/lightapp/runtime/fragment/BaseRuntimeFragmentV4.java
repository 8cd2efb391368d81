package com.alibaba.lightapp.runtime.fragment;

import android.support.v4.app.Fragment;

/** A page of the web runtime held by a support-library screen (the immersive container). */
public abstract class BaseRuntimeFragmentV4 extends Fragment {

    /** Goes back a page of the page's history. */
    public abstract void goBack();
}
