/*
 * Contract for handling a scheme Uri within a given Activity.
 */
package com.alibaba.android.rimet.scheme;

import android.app.Activity;
import android.net.Uri;

public interface ISchemeHandler {
    /**
     * @return 是否全部处理完成了
     */
    boolean handleScheme(Activity activity, Uri uri);
}
