// Stands in for the mini-app engine's (ariver) node of the app/page tree an action comes from (an app, a
// page); nothing of it is read here.
package com.alibaba.ariver.kernel.api.node;

public interface Node {
}
