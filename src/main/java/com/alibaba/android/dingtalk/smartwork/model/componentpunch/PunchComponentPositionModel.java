package com.alibaba.android.dingtalk.smartwork.model.componentpunch;

import java.io.Serializable;

/** A punch position (place or Wi-Fi) that a punch rule matched. */
public class PunchComponentPositionModel implements Serializable {
}
