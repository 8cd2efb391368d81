package com.alibaba.android.dingtalk.smartwork.idl.model;

/**
 * The answer to a punch made through a punch component.
 */
public class PunchComponentResult implements java.io.Serializable {
}
