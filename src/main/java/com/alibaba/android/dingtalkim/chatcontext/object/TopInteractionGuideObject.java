package com.alibaba.android.dingtalkim.chatcontext.object;

import java.io.Serializable;

/**
 * The guide to the interactions over a chat's messages (no file reads what it holds).
 */
public class TopInteractionGuideObject implements Serializable {
}
