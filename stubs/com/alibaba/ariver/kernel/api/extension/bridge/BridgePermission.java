// Stands in for the mini-app engine's (ariver) permission of bridge actions: its authority and description.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.security.Permission;

public class BridgePermission implements Permission {
    private final String authority;
    private final String description;

    public BridgePermission(String authority, String description) {
        this.authority = authority;
        this.description = description;
    }

    @Override
    public String authority() {
        return authority;
    }

    public String description() {
        return description;
    }
}
