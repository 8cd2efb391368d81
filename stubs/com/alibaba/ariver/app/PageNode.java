// Stands in for the mini-app engine's (ariver) page node; a page may hold an embedded page.
package com.alibaba.ariver.app;

import com.alibaba.ariver.app.api.Page;

public abstract class PageNode implements Page {
    private Page embedPage;

    public Page getEmbedPage() {
        return embedPage;
    }
}
