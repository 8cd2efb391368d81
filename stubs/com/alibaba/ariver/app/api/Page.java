// Stands in for the mini-app engine's (ariver) page of an app.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.DataNode;

public interface Page extends DataNode {
    App getApp();

    Bundle getStartParams();
}
