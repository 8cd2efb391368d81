/*
 * Splits a byte list into whole Ogg pages from its start. Each page is checked for the OggS
 * capture pattern, a 27-byte header and its segment table, then added to one shared companion
 * list, which is also the return value. Parsing stops at the first incomplete or malformed page.
 * Callers must clear the shared list beforehand and remove the consumed bytes themselves.
 */
package unnamed

class OggFrameCache {
    companion object {
        private val frames: MutableList<OggFrameData> = mutableListOf() // 缓存解析出的Ogg帧
        fun getFrames(): MutableList<OggFrameData> = frames

        // 解析Ogg音频数据，提取出每个帧的字节数据
        fun parseFrames(audioData: MutableList<Byte>) : MutableList<OggFrameData> {
            // 用于存储剩余的音频数据，初始时为整个音频数据
            var minusAudioData = audioData
            while (true) {
                // 将剩余的音频数据复制到一个新的列表中
                val byteList = mutableListOf<Byte>()
                // Each pass copies the remaining bytes, so indexes below are relative to the
                // current page start.
                byteList.addAll(minusAudioData)
                var size = 0
                try {
                    val length = byteList.size
                    // 如果数据长度小于4，直接返回已解析的帧
                    if (length < 4) return Companion.getFrames()
                    // 检查Ogg帧的起始字节是否正确
                    if (byteList[0].toInt().toChar() != 'O' || byteList[1].toInt().toChar() != 'g'
                        || byteList[2].toInt().toChar() != 'g' || byteList[3].toInt().toChar() != 'S') {
                        return Companion.getFrames() }
                    if (length < 27) return Companion.getFrames()
                    // 获取页面段数
                    var pageS = byteList[26].toInt() and 255 // 确定页面段的数量
                    // A zero-segment page ends parsing, leaving it and anything after unparsed.
                    if (pageS <= 0) return Companion.getFrames()
                    pageS += 27
                    if (length < pageS) return Companion.getFrames()
                    var segmentsSize = 0
                    var index = 27
                    // 遍历每个段，累计段的总大小
                    while (index < pageS) {
                        val segmentSize = byteList[index].toInt() and 255
                        // A negative lacing value stops parsing at this page.
                        if (segmentSize < 0)
                            return Companion.getFrames()
                        segmentsSize += segmentSize
                        index++
                    }
                    // 更新总大小
                    size = pageS + segmentsSize
                    // 如果数据长度小于计算出来的总大小，返回已解析的帧
                    if (length < size) return Companion.getFrames()
                    // 如果当前帧的大小大于剩余音频数据的大小，返回已解析的帧
                    if ( size > byteList.size){
                        return Companion.getFrames()
                    }
                    // 提取当前帧的字节数据
                    val frameBytes = mutableListOf<Byte>()
                    frameBytes.addAll(byteList.subList(0, size))
                    // 将解析出的帧添加到缓存中
                    frames.add(OggFrameData(frameBytes,frameBytes.size))
                } catch (e: Exception) {
                    FlashMinutesLogger.info("OggUtils", e.message)
                    return Companion.getFrames()
                }
                // 如果当前帧的大小大于剩余音频数据的大小，跳出循环
                if ( size >= minusAudioData.size)
                    break
                // 更新剩余的音频数据，移除已解析的帧
                minusAudioData = byteList.subList(size, minusAudioData.size)
            }
            return  Companion.getFrames()
        }
    }

}
