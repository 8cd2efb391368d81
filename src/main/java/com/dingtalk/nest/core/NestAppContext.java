/*
 * Plain holder of the client version, device id and thread counts that NestEngine.setAppContext
 * passes to native code and getAppContext returns. Fields are public and mutable, and the getters
 * and toString only read them.
 */
package com.dingtalk.nest.core;

public final class NestAppContext {
    /**
     * 版本号,形如 2.3.0
     */
    public String clientVersion;
    /**
     * 设备ID
     */
    public String did;
    /**
     * 业务线程
     */
    public int bizThreadCount = 1;
    /**
     * 其他非业务逻辑线程数量, 包括本地磁盘任务执行，统计等
     */
    public int workerThreadCount = 2;

    /**
     * Leaves clientVersion and did null and keeps the defaults of one business thread and two
     * worker threads.
     */
    public NestAppContext() {
    }

    /**
     * Stores all four values as given with no checks, so zero or negative thread counts pass
     * through.
     */
    public NestAppContext(String clientVersion, String did, int bizThreadCount, int workerThreadCount) {
        this.clientVersion = clientVersion;
        this.did = did;
        this.bizThreadCount = bizThreadCount;
        this.workerThreadCount = workerThreadCount;
    }

    public final String getClientVersion() {
        return clientVersion;
    }

    public final String getDid() {
        return did;
    }

    public final int getBizThreadCount() {
        return bizThreadCount;
    }

    public final int getWorkerThreadCount() {
        return workerThreadCount;
    }

    @Override
    public final String toString() {
        // Capacity 120 is only a starting size; the builder grows for longer values, and null
        // fields print as the text null.
        StringBuilder s = new StringBuilder(120);
        s.append("NestAppContext");
        s.append("{");
        s.append("clientVersion=");
        s.append(clientVersion);
        s.append(",");
        s.append("did=");
        s.append(did);
        s.append(",");
        s.append("bizThreadCount=");
        s.append(bizThreadCount);
        s.append(",");
        s.append("workerThreadCount=");
        s.append(workerThreadCount);
        s.append("}");
        return s.toString();
    }
}
