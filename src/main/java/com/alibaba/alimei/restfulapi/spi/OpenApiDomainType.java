/*
 * Integer codes for the server domain an endpoint belongs to; OpenApiMethods stores one per
 * endpoint and compares them by equality, so each code must stay distinct.
 */
package com.alibaba.alimei.restfulapi.spi;

public final class OpenApiDomainType {

    /**
     * AUTH and WEBMAIL are the two codes for which isShouldHandleNewSign returns true.
     */
    public final static int AUTH = 3000;

    /**
     * 附件域名
     */
    public final static int FILE = 2000;

    /**
     * 通用域名
     */
    public final static int API = 1000;

    /**
     * 常用联系人
     */
    public final static int FAVORITE = 9000;

    /**
     * 首重要密签和定位域名
     */
    public final static int LOCATIONAUTH = 500;

    /**
     * 隐重要密签和定位域名
     */
    public final static int PRIVATELOCATIONAUTH = 300;

    /**
     * 预览域名
     */
    public final static int PREVIEW = 5000;

    /**
     * 企业空间预览域名
     */
    public final static int SPACE_PREVIEW = 6000;

    /**
     * 获取请求域名
     */
    public final static int LOCATION = 7000;

    /**
     * 集团邮箱域名
     */
    public final static int WEBMAIL = 8000;

    public final static int DENTRY = 4000;

    public final static int GATE_WAY = 10000;

    /**
     * A private constructor keeps the class from being instantiated.
     */
    private OpenApiDomainType() {
    }

}
