/*
 * Carries room join counts as a PowerMessage of type 103. It converts between its public fields
 * and a SysBizV1.JoinInfo protobuf payload held in the parent's data. toData copies the fields
 * into a JoinInfo and serializes it, and fromData parses the payload back into the fields.
 */
package com.alibaba.android.avbase.powermsg.common;

import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.powermsg.nano.SysBizV1;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.Map;

import unnamed.NanoMessageUtils;

public class JoinPowerMessage extends PowerMessage {


    public int                  totalCount;
    public int                  onlineCount;
    public Map<String, String>  addUsers;

    public long pageViewCount;

    protected byte[] data;
    protected int type;


    public JoinPowerMessage() {
        super();
        super.type = 103;
    }

    @Override
    public void toData() {
        // Set again here so the serialized message is tagged 103 even if the type changed after
        // construction.
        super.type = 103;
        SysBizV1.JoinInfo joinMessage = new SysBizV1.JoinInfo();
        joinMessage.totalCount = totalCount;
        joinMessage.onlineCount = onlineCount;
        joinMessage.addUsers = addUsers;
        joinMessage.pageViewCount = pageViewCount;
        super.data = SysBizV1.JoinInfo.toByteArray(joinMessage);
    }

    @Override
    public void fromData() {
        try {
            byte[] data = super.data;
            SysBizV1.JoinInfo joinMessage = NanoMessageUtils.parseFrom(new SysBizV1.JoinInfo(), data, data.length);

            totalCount = joinMessage.totalCount;
            onlineCount = joinMessage.onlineCount;
            addUsers = joinMessage.addUsers;
            pageViewCount = joinMessage.pageViewCount;
        } catch (InvalidProtocolBufferNanoException e) {
            // A malformed payload resets every field to zero or null, so no values from an earlier
            // parse remain.
            e.printStackTrace();
            totalCount = 0;
            onlineCount = 0;
            addUsers = null;
            pageViewCount = 0;
        }
    }

}
