package com.alibaba.android.dingtalk.userbase.certify;

/** Where a person's certification stands. */
public enum CertifyStatus {
    Not_Certify,
    In_Audit,
    Pass_Audit,
    Fail_Audit
}
