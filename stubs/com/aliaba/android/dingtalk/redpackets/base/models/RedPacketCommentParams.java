// Stands in for the red-packet module's comment on a red packet: the words of the comment.
package com.aliaba.android.dingtalk.redpackets.base.models;

public class RedPacketCommentParams {
    public String commentMsg;
}
