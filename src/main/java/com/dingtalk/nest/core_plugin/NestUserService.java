/*
 * Supplies the main organization id and corp id as strings, and accepts a NestUserListener for
 * change notices.
 */
package com.dingtalk.nest.core_plugin;

public interface NestUserService {

    /**
     * 获取主组织ID
     */
    String getUserMainOrgId();

    /**
     * 获取主企业corpId
     */
    String getUserMainCorpId();

    /**
     * 设置用户监听
     */
    void setUserListener(NestUserListener userListener);
}
