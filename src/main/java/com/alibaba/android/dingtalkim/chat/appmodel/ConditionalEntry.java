package com.alibaba.android.dingtalkim.chat.appmodel;

import unnamed.ChatAddAppEntry;

/**
 * An add-app entry that a chat shows only while its switch allows it (the education list hides
 * these while the online classroom is offline).
 */
public interface ConditionalEntry extends ChatAddAppEntry {
}
