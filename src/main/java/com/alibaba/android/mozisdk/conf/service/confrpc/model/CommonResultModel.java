/*
 * Empty serializable result type with no fields of its own.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc.model;

import java.io.Serializable;

public class CommonResultModel implements Serializable {
}
