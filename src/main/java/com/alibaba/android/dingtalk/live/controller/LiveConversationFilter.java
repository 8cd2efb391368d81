package com.alibaba.android.dingtalk.live.controller;

import java.io.Serializable;

/**
 * Which conversations the group picker offers for starting a live (its "conversation_filter" argument); the
 * picker hands it on unchanged.
 */
public class LiveConversationFilter implements Serializable {
}
