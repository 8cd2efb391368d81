package com.alibaba.android.dingtalk.smartwork.idl.model;

import java.io.Serializable;

/** The photo a punch is checked with, and its check's result. */
public class PhotoCheckModel implements Serializable {
}
