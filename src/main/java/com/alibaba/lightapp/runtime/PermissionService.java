/*
 * Single-method contract taking an action request together with its action context.
 */
package com.alibaba.lightapp.runtime;

public interface PermissionService {
    public void requestAction(ActionRequest request, ActionContext payload);
}
