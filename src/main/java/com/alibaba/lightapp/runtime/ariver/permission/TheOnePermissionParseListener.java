/*
 * Callback invoked without arguments when permission parsing finishes.
 */
package com.alibaba.lightapp.runtime.ariver.permission;

public interface TheOnePermissionParseListener {
    void onPermissionParseFinished();
}
