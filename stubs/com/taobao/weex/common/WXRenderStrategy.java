// Stands in for the Weex engine's render strategy (the maker's renderer, which can't be had): the one the
// runtime asks for.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
