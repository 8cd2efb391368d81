/*
 * Holds a conference's title, caller, members, status, lock state and room code.
 */
package com.alibaba.dingtalk.telebase.models;

import java.io.Serializable;
import java.util.List;

public class MoziConfInfoObject implements Serializable {
    public String title;
    public String bizType;
    public Integer resultCode;
    public String resultCause;
    public String confId;
    public String callerId;
    public String callerNick;
    public List<Long> confMembers;
    public int confStatus = 0;
    public int lockStatus = 0;
    public List<Long> activeConfMembers;
    public String extInfo;
    public String roomCode;

    /**
     * Joining is allowed unless confStatus or lockStatus is 1. Both start at 0, so a new object is
     * joinable, while lockStatus 1 alone gives false.
     */
    public boolean isJoinEnabled() {
        return (confStatus != 1) && (lockStatus != 1);
    }
}
