package com.alibaba.android.dingtalk.circlebase;

import android.content.Context;
import android.view.View;

/**
 * The header a trade feed page shows above its feeds; it follows the page's life, and the feed list that
 * hosts it as its first row makes and binds it.
 */
public interface IKanKanFeedsHeaderView {
    /** The list made the header's row: the header loads what it shows. */
    void onCreateInAdapter();

    /** The list bound the header's row. */
    void onBindInAdapter();

    /** The view of the header's row. */
    View getHeader(Context context);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
