package com.alibaba.dingtalk.dag;

import unnamed.DagNode2;

/** Makes the node for a name, or null when the name is unknown. */
public interface IDAGNodeCreator {
    DagNode2 create(String name);
}
