/*
 * Single-method check deciding whether a named permission is granted.
 */
package com.alibaba.android.dingtalk.extension.service;

public interface PermissionHandler {

    boolean checkPermission(String permission);

}
