/*
 * Single-method contract returning an OssCredential from a synchronous call to its implementation.
 */
package com.alibaba.dingtalk.fileservice.tasks;

public interface OssCredentialProvider {
    public OssCredential getOssCredentialSync();
}
