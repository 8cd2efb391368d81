package com.alibaba.android.dingtalkim.views.immerse;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

/**
 * A container that shows a web page of the link over a screen.
 */
public interface IImmerseContainer {
    void show(FragmentActivity activity, Uri uri);
}
