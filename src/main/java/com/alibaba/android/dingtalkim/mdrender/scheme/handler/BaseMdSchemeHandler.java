package com.alibaba.android.dingtalkim.mdrender.scheme.handler;

import android.net.Uri;

import com.alibaba.android.dingtalkim.mdrender.scheme.MdParams;

/**
 * A handler of the markdown's "dtmd://dingtalkclient/..." links, registered with the dispatcher.
 */
public interface BaseMdSchemeHandler {

    /** Whether the handler took the link (its path is the handler's). */
    boolean handleMdScheme(MdParams params, Uri uri);
}
