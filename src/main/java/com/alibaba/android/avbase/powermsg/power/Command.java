package com.alibaba.android.avbase.powermsg.power;

import com.alibaba.android.avbase.powermsg.core.model.BaseMessage;

/** A command of the channel (subscribe, unsubscribe, ...): its header says what. */
public class Command extends BaseMessage {
}
