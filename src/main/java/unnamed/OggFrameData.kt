/*
 * One parsed Ogg page: its bytes and their count, which parseOggFrames sums.
 */
package unnamed

data class OggFrameData(
    var data: MutableList<Byte>, // 帧数据
    var size: Int             // 帧长度
)
