// Stands in for the mini-app engine's (ariver) permission of bridge actions: its authority.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.security.Permission;

public class BridgePermission implements Permission {
    private final String authority;

    public BridgePermission(String authority, String description) {
        this.authority = authority;
    }

    @Override
    public String authority() {
        return authority;
    }
}
