/*
 * Defines the numeric transcription states 20 through 25, with two checks. Codes 20 to 24 count as
 * still processing and 25 as finished. A null or any other value passes neither check.
 */
package unnamed

object StatusCodes {

    const val STATUS_WAIT_TRANSCRIBE = 20

    const val STATUS_TRANSCRIBING = 21

    const val STATUS_TRANSCRIBE_MERGE = 22

    const val STATUS_TRANSCRIBE_MERGING = 23

    const val STATUS_WAIT_CHECK = 24

    const val STATUS_FINISH = 25


    /**
     * For example, 23 returns true here, while 25 and null return false.
     */
    fun isProcessingStatus(status: Int?): Boolean {
        return status == STATUS_WAIT_TRANSCRIBE ||
                status == STATUS_TRANSCRIBING ||
                status == STATUS_TRANSCRIBE_MERGE ||
                status == STATUS_TRANSCRIBE_MERGING ||
                status == STATUS_WAIT_CHECK
    }

    fun isFinishedStatus(status: Int?): Boolean {
        return status == STATUS_FINISH
    }
}
