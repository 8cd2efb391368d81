package com.alibaba.android.dingtalk.smartwork.idl.model;

/**
 * The photo check of a punch (attendance) sent with its pattern result.
 */
public class PhotoCheckModel implements java.io.Serializable {
}
