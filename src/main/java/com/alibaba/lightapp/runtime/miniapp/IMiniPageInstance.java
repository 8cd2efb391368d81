package com.alibaba.lightapp.runtime.miniapp;

import android.view.View;

/** A page of a mini app opened inside a host's view. */
public interface IMiniPageInstance {

    /** The view the page shows in. */
    View getView();
}
