/*
 * Base bundle service that stores the PermissionHandler it is given and delegates checkPermission
 * to it; while no handler is set, every permission check passes.
 */
package com.alibaba.android.dingtalk.extension.service;

public abstract class AbsBundleService implements IBundleService {

    private PermissionHandler permissionHandler;

    @Override
    public void setPermissionHandler(PermissionHandler permissionHandler) {
        this.permissionHandler = permissionHandler;
    }

    public boolean checkPermission(String permission) {
        if (null != permissionHandler) {
            return permissionHandler.checkPermission(permission);
        }
        return true;
    }
}
