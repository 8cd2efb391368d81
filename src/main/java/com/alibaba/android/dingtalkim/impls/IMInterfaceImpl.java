package com.alibaba.android.dingtalkim.impls;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * The chat module's side of its entry: what it opens for the other modules.
 */
public class IMInterfaceImpl extends IMInterface {
    private static final IMInterfaceImpl INSTANCE = new IMInterfaceImpl();

    public static IMInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /** Opens the chat module's own link ("dtmd://...") on the screen that declares it. */
    public boolean openUri(Context context, Uri uri) {
        return uri != null && ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(uri.toString());
    }

    /**
     * Whether the Messages tab's pull-down header is the large one (its status text shown, a larger
     * animation and offset). The large header comes with the tab's own pull-down page, which no
     * file holds, so the compact one is used.
     */
    public boolean isLargeRefreshHeader() {
        return false;
    }
}
