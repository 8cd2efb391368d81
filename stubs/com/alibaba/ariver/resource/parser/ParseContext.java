// Stands in for the mini-app engine's (ariver) package parse request.
package com.alibaba.ariver.resource.parser;

public class ParseContext {
    public String appId;
    public String packagePath;
    public String onlineHost;
    public boolean needCache;
}
