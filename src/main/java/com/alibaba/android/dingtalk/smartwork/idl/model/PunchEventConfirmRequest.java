package com.alibaba.android.dingtalk.smartwork.idl.model;

/**
 * The confirmation of a punch event by the user.
 */
public class PunchEventConfirmRequest implements java.io.Serializable {
}
