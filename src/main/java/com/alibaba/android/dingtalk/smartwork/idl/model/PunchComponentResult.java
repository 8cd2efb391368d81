package com.alibaba.android.dingtalk.smartwork.idl.model;

import java.io.Serializable;

/** The server's answer to a punch made from a card. */
public class PunchComponentResult implements Serializable {
}
