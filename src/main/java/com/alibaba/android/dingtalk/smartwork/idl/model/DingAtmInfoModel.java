package com.alibaba.android.dingtalk.smartwork.idl.model;

import java.io.Serializable;

/** What the attendance machine in range tells about itself. */
public class DingAtmInfoModel implements Serializable {
}
