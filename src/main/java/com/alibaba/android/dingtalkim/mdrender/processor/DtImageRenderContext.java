/*
 * Gives access to an Android Context and the RenderContext returned by getMdParseCacher.
 */
package com.alibaba.android.dingtalkim.mdrender.processor;

import android.content.Context;

import unnamed.RenderContext;

public interface DtImageRenderContext {
    Context getContext();

    RenderContext getMdParseCacher();
}
