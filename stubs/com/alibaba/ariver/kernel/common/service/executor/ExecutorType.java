// Stands in for the mini-app engine's (ariver) kinds of thread its work runs on.
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    UI, NORMAL, IO, URGENT
}
