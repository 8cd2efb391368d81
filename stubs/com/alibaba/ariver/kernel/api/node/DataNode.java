// Stands in for the mini-app engine's (ariver) node of the app/page tree.
package com.alibaba.ariver.kernel.api.node;

public interface DataNode {
    int getChildCount();

    DataNode getChildAt(int index);
}
