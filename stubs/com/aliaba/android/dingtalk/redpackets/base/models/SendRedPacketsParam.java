// Stands in for the red-packet module's send request (the module can't be had here): what a caller
// asks RedPacketInterface to send to the people of a conversation.
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.util.List;

public class SendRedPacketsParam {

    public interface SendRedPacketsCallback {
        void onFetchConvContextFinish();
    }

    public static class Builder {
        public String cid;
        public List<Long> receiverUids;
        public double defaultMoney;
        public String congratulations;
        public String extraMsg;
        public SendRedPacketsCallback callback;
    }
}
