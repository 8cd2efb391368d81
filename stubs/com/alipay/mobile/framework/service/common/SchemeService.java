// Stands in for the maker's mobile framework's scheme service: the app id a scheme link starts.
package com.alipay.mobile.framework.service.common;

import android.net.Uri;

public interface SchemeService {
    String getAppId(Uri uri);
}
