package com.alibaba.android.dingtalk.userbase.model;

/**
 * A person's real-name certification: whether they are certified, and the certified name.
 */
public class AlipayCertifyInfoObject {
    public boolean isCertified;
    public String certName;
}
