package com.alibaba.android.dingtalkim.models.idl;

import java.io.Serializable;

/** Wire model: the business form a channel message carries. */
public class BusinessForm implements Serializable {
}
