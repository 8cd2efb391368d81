// Stands in for the mini-app engine's (ariver) resource of an app package (a file by its url).
package com.alibaba.ariver.engine.api.resources;

public interface Resource {
    String getUrl();

    byte[] getBytes();
}
