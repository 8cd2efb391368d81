/*
 * Per-account pair of storage paths passed to NestEngine.createManagerForUser and read back
 * through NestManager.getUserContext.
 */
package com.dingtalk.nest.core;

public final class NestUserContext {
    /**
     * 账户路径
     */
    public String userDataPath;
    /**
     * 账户缓存路径
     */
    public String userTempDataPath;

    /**
     * Stores both paths unchecked; null or empty values pass through.
     */
    public NestUserContext(String userDataPath, String userTempDataPath) {
        this.userDataPath = userDataPath;
        this.userTempDataPath = userTempDataPath;
    }

    /**
     * Leaves both paths null until the public fields are set.
     */
    public NestUserContext() {
    }

    public final String getUserDataPath() {
        return userDataPath;
    }

    public final String getUserTempDataPath() {
        return userTempDataPath;
    }

    @Override
    public final String toString() {
        // Capacity 70 is only a starting size; long paths make the builder grow.
        StringBuilder s = new StringBuilder(70);
        s.append("NestUserContext");
        s.append("{");
        s.append("userDataPath=");
        s.append(userDataPath);
        s.append(",");
        s.append("userTempDataPath=");
        s.append(userTempDataPath);
        s.append("}");
        return s.toString();
    }
}
