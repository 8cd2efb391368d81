package com.alibaba.android.dingtalk.smartwork.idl.model;

/**
 * A punch made through a punch component (attendance).
 */
public class PunchComponentRequest implements java.io.Serializable {
}
