package com.alibaba.android.dingtalk.smartwork.idl.model;

import java.io.Serializable;

/** The confirmation of a punch event the person was asked about. */
public class PunchEventConfirmRequest implements Serializable {
}
