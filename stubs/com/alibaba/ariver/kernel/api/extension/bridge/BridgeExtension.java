// Stands in for the mini-app engine's (ariver) bridge extension: a set of actions the pages call, and the
// permission they need (null: none).
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.security.Permission;

public interface BridgeExtension extends Extension {
    Permission permit();
}
