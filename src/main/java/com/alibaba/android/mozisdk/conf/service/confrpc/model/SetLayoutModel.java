/*
 * Serializable holder of a conference ID, a layout config string and a stream ID.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc.model;

import java.io.Serializable;

public class SetLayoutModel implements Serializable {
    public String conferenceId;
    public String layoutConfig;
    public String streamId;
}
