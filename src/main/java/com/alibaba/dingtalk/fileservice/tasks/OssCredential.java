/*
 * Serializable holder for an OSS access key pair, an access token and that token's expiration
 * value.
 */
package com.alibaba.dingtalk.fileservice.tasks;

import java.io.Serializable;

public class OssCredential implements Serializable {
    public String accessKeyId;
    public String accessKeySecret;
    public String accessToken;
    public long accessTokenExpiration;
}
