package com.alibaba.android.dingtalk.show.idl;

/** The request, as sent. */
public class ArtRoomMsgReqModel {
}
