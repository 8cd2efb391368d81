package com.alibaba.dingtalk.flashminutes.engine

/**
 * Where a minutes record comes from, by the type number the minutes server keeps.
 */
enum class FlashMinutesBizType(val type: Int) {
    Meeting(0),
    Upload(1),
    LiveReplayByAnchor(2),
    Doc(3),
    OfflineFlashMinutes(4),
    FlashMeeting(5),
    LiveReplayByAudience(6)
}
