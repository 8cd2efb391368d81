/*
 * Permission service registered as open_permissionService. Android permissions are checked and
 * requested against an Activity with a request code, while dingtalk permissions take no request
 * code. hasSelfPermissions only tests a Context. Results go through a PermissionCallback, which
 * declares no members here.
 */
package com.alibaba.android.dingtalk.extension.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("open_permissionService")
public abstract class PermissionService extends OpenService {

    public abstract static class PermissionCallback {
    }

    /**
     * 检测是否需要并请求android权限
     */
    public abstract void checkRequestPermissions(Activity activity, int requestCode, String permission, PermissionCallback callback);

    /**
     * 检测是否需要并请求android权限
     */
    public abstract void checkRequestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback);

    /**
     * 检测是否需要并请求dingtalk权限
     */
    public abstract void checkRequestDingtalkPermission(Activity activity, String permission, PermissionCallback callback);

    /**
     * Array form of checkRequestDingtalkPermission, covering several permissions in one call.
     */
    public abstract void checkRequestDingtalkPermissions(Activity activity, String[] permission, PermissionCallback callback);

    public abstract boolean hasSelfPermissions(Context context, String... permissions);

}
