// Stand-in for the maker's update SDK: asks the app for the device id it reports updates under.
package com.taobao.update;

import android.content.Context;

public interface UtdidListener {
    String onGetUtdid(Context context);
}
