/*
 * Service that accepts a PermissionHandler for its permission checks.
 */
package com.alibaba.android.dingtalk.extension.service;

public interface IBundleService extends IService {

    void setPermissionHandler(PermissionHandler permissionHandler);

}
