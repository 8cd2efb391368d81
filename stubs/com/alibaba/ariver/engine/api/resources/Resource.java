// Stands in for the mini-app engine's (ariver) resource of an app package (a file by its url).
package com.alibaba.ariver.engine.api.resources;

import java.io.InputStream;
import java.util.Map;

public interface Resource {
    String getUrl();

    byte[] getBytes();

    InputStream getStream();

    String getMimeType();

    String getEncoding();

    Map<String, String> getHeaders();
}
