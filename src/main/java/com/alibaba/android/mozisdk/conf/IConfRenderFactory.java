package com.alibaba.android.mozisdk.conf;

import android.content.Context;

/** Makes the renders of a session. */
public interface IConfRenderFactory {
    IConfRender createRender(Context context);

    IConfMemberRender createMemberRender(Context context);

    /** A member render that draws through the client's frame bundle. */
    IConfMemberRender createMemberFrameRender(Context context);
}
