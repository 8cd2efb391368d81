package com.alibaba.dingtalk.flashminutes.offline.audiorecord

/**
 * Ordinals follow declaration order, from START = 0 to STOP = 3.
 */
enum class AudioRecordStatus {
    /* start record */
    START,

    /* pause record */
    PAUSE,

    /* resume record */
    RESUME,

    /* stop record */
    STOP
}
