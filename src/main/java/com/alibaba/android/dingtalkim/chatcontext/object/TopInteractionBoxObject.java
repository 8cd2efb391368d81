package com.alibaba.android.dingtalkim.chatcontext.object;

import java.io.Serializable;

/**
 * A box of the interactions over a chat's messages (no file reads what it holds).
 */
public class TopInteractionBoxObject implements Serializable {
}
