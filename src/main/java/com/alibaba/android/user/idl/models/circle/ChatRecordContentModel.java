package com.alibaba.android.user.idl.models.circle;

/** The content of a chat record shared to the circle. */
public class ChatRecordContentModel {
}
