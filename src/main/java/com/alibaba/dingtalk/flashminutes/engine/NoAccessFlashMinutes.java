package com.alibaba.dingtalk.flashminutes.engine;

/**
 * A minutes record the signed-in person may not read: only what identifies it is known.
 */
public class NoAccessFlashMinutes extends FlashMinutes {
    NoAccessFlashMinutes(FlashMinutesUniqueInfo uniqueInfo) {
        super(uniqueInfo, null);
    }
}
