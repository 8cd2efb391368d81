// Stands in for the mini-app engine's (ariver) provider of an app package's files by url.
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;

public interface ResourceProvider {
    Resource getContent(String url);
}
