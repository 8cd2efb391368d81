package com.alibaba.android.dingtalk.smartwork.idl.model;

import java.io.Serializable;

/** A punch made from a card in a chat (its form's values). */
public class PunchComponentRequest implements Serializable {
}
