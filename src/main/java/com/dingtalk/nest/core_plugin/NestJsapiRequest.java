/*
 * Carries one JS API call as four public strings, which NestJsapiService.invokeApi receives
 * together with a NestJsapiCallback. The fields are mutable and unvalidated, and the no-argument
 * constructor leaves all four null.
 */
package com.dingtalk.nest.core_plugin;

/**
 * 发送接口的请求数据体
 */
public final class NestJsapiRequest {

    /**
     * 向哪个page发起的接口请求
     */
    public String pageId;
    /**
     * 向哪个接口插件发请求
     */
    public String plugin;
    /**
     * 具体调哪个接口
     */
    public String action;
    /**
     * 接口的参数
     */
    public String args;

    public NestJsapiRequest(String pageId,
                            String plugin,
                            String action,
                            String args) {
        this.pageId = pageId;
        this.plugin = plugin;
        this.action = action;
        this.args = args;
    }

    public NestJsapiRequest() {

    }

    public final String getPageId() {
        return this.pageId;
    }

    public final String getPlugin() {
        return this.plugin;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getArgs() {
        return this.args;
    }

    @Override
    public final String toString() {
        // For a request built without args this yields, for example,
        // NestJsapiRequest{pageId=p1,plugin=x,action=y,args=null}.
        return "NestJsapiRequest" + "{" +
                "pageId=" + this.pageId + "," + "plugin=" + this.plugin + "," + "action=" + this.action + "," + "args=" + this.args +
                "}";
    }

}
