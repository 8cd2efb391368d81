// Stands in for the mini-app engine's (ariver) resources of one running app.
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.content.ResourceProvider;

public class ResourceContext {
    private final ResourceProvider contentProvider;

    public ResourceContext(ResourceProvider contentProvider) {
        this.contentProvider = contentProvider;
    }

    public ResourceProvider getContentProvider() {
        return contentProvider;
    }
}
