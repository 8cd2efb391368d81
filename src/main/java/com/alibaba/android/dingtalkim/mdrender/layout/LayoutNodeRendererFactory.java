package com.alibaba.android.dingtalkim.mdrender.layout;

import org.commonmark.renderer.NodeRenderer;

/**
 * NodeRenderer解析工厂
 */
interface LayoutNodeRendererFactory {

    /**
     * Create a new NodeRenderer for the specified context.
     */
    NodeRenderer create(LayoutNodeRendererContext context);
}
