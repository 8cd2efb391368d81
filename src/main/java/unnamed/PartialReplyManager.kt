/*
 * Reads, caches and writes partial-reply data kept as JSON in message extensions, and turns a
 * quoted index range into display text. getPartialReplies parses the "partialReplyMsgs" list into
 * replyCache by message id, and uses hasExtensionChanged against extensionCache to decide when a
 * cached list must be dropped. setPartialRefInfo and getPartialRefInfo handle a single reference
 * object, while mergeRanges and clipPartialText work on character index ranges.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageBuilder
import java.util.concurrent.ConcurrentHashMap

object PartialReplyManager {
    /**
     * Parsed reply lists keyed by message id. Concurrent maps allow access from several threads
     * without outside locking.
     */
    private val replyCache = ConcurrentHashMap<Long, List<PartialReplyObject?>?>(32)
    @JvmField
    internal val extensionCache = ConcurrentHashMap<Long, String?>(32)

    @JvmStatic
    fun getPartialReplies(message: Message?): List<PartialReplyObject?>? {
        val mid = message?.messageId()
        if (message == null || mid == null) {
            return null
        }
        var result = replyCache[mid]
        val replyExtension = message.extension("partialReplyMsgs")
        // A changed extension invalidates the cached list and forces a fresh parse below.
        if (hasExtensionChanged(message)) {
            result = null
        }
        if (result == null) {
            // The stale entry is dropped first, so an absent or failed parse leaves no old list
            // behind.
            replyCache.remove(mid)
            Logger4.logInfo(
                "PartialReplyManager",
                "source mid:$mid",
                ", reply ext:$replyExtension"
            )
            if (replyExtension != null) {
                val objects = FastJsonUtils.parseArrayAs(replyExtension, PartialReplyObject::class.java)
                // Only a successful parse is cached; a null parse returns null and is tried again
                // on the next call.
                if (objects != null) {
                    replyCache[mid] = objects
                    result = objects
                }
            }
        }
        return result
    }

    @JvmStatic
    fun hasExtensionChanged(message: Message?): Boolean {
        val mid = message?.messageId()
        if (message != null && mid != null) {
            val replyExtension = message.extension("partialReplyMsgs")
            val remove = extensionCache[mid]
            // Compares the current extension with the string form of the cached entry, and any
            // mismatch counts as a change; a null message or id reports no change.
            if (!TextUtils.equals(replyExtension, "" + remove)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun getPartialRefInfo(message: Message?): PartialReplyObject? {
        val mid = message?.messageId()
        if (message == null || mid == null) {
            return null
        }
        val ext = message.extension("partialRefInfo")
        Logger4.logInfo(
            "PartialReplyManager",
            "reply mid:$mid",
            ", reply ext:$ext"
        )
        // A missing extension gives null; otherwise the JSON is parsed into one
        // PartialReplyObject.
        return if (ext == null) {
            null
        } else FastJsonUtils.parseAs(ext, PartialReplyObject::class.java)
    }

    @JvmStatic
    fun setPartialRefInfo(message: Message?, referenceInfo: PartialReplyObject?) {
        if (message == null || referenceInfo == null) {
            return
        }
        // The full reference is always stored as JSON, whatever its indices.
        message.updateLocalExtension("partialRefInfo", FastJsonUtils.toJsonString(referenceInfo))

        // Index extras are appended only for a usable visible range, with start at least 0 and end
        // above 0; for example, start 0 with end 0 writes no extras.
        if (referenceInfo.visibleIdxEnd > 0 && referenceInfo.visibleIdxStart >= 0) {
            val localExtra = mapOf(
                "visibleIdxStart" to referenceInfo.visibleIdxStart.toString(),
                "visibleIdxEnd" to referenceInfo.visibleIdxEnd.toString(),
                "idxStart" to referenceInfo.idxStart.toString(),
                "idxEnd" to referenceInfo.idxEnd.toString()
            )
            IMEngine.getIMService(MessageBuilder::class.java).appendLocalExtra(message, localExtra)
        }
    }

    @JvmStatic
    fun mergeRanges(ranges: List<PairWrapper<Int, Int>?>): List<PairWrapper<Int, Int>> {
        // sort partial reply ranges by startIdx
        val origin = ranges.filterNotNull().sortedWith { r1, r2 -> compareValues(r1.first, r2.first) }
        // Null ranges are removed and the rest sorted by start, so each range can only overlap the
        // last merged one; new PairWrapper objects leave the inputs unmodified. Example:
        // (5,8),(1,3),(3,4) sort to (1,3),(3,4),(5,8) and merge to (1,4),(5,8), since touching
        // ends count as overlap.
        val merged: MutableList<PairWrapper<Int, Int>> = ArrayList()
        for (originIdx in origin.indices) {
            val startIdx = origin[originIdx].first
            val endIdx = origin[originIdx].second
            if (merged.isNotEmpty() && merged[merged.size - 1].second >= startIdx) { // merge with previous partial reply range if they are overlapped
                // The previous end only grows, so a range nested inside it, such as (2,3) after
                // (1,4), leaves it unchanged.
                merged[merged.size - 1].second = merged[merged.size - 1].second.coerceAtLeast(endIdx)
            } else { // add as a new partial reply range
                merged.add(PairWrapper(startIdx, endIdx))
            }
        }
        return merged
    }

    @JvmStatic
    fun clipPartialText(text: String?, message: Message?, refInfo: PartialReplyObject?, fromType: Int): String? {
        // With the gray switch off, the text is returned untouched.
        if (!ImGrayUtil.isReplyPartOfTextEnabled()) {
            return text
        }
        var result = text
        if (result != null && refInfo != null && message != null) {
            var visibleIdxStart: Int? = -1
            var visibleIdxEnd: Int? = -1
            // Stored visible indices are used when they are usable; otherwise they are computed
            // from idxStart and idxEnd, and only the first computed range is used.
            if (refInfo.visibleIdxStart >= 0 && refInfo.visibleIdxEnd > 0) {
                visibleIdxStart = refInfo.visibleIdxStart
                visibleIdxEnd = refInfo.visibleIdxEnd
            } else {
                val list = PartialReplyHelper.computeMessageRanges(message, listOf(PairWrapper(refInfo.idxStart, refInfo.idxEnd)), fromType)
                if (!CollectionUtils6.isEmpty(list)) {
                   visibleIdxStart = list[0].first
                   visibleIdxEnd = list[0].second
                }
            }
            // With no usable range (still -1, null, or an end of 0), the text is returned
            // unchanged.
            if (visibleIdxStart == null || visibleIdxEnd == null || visibleIdxStart < 0 || visibleIdxEnd <= 0) {
                return result
            }
            // Clipping happens only when the range fits the text; an end past the text length or
            // before the start returns the text unchanged.
            if (visibleIdxEnd >= visibleIdxStart && visibleIdxEnd <= result.length) {
                val sb = StringBuilder(ResourceUtils4.getString(AppResources5.StringRes.dt_im_reply_partial_prefix))
                // An ellipsis here marks text cut off before the start, and the one below marks
                // text cut off after the end. Example: "Hello world" with range 6..11 gives the
                // prefix, an ellipsis, then "world", with no trailing ellipsis.
                if (0 < visibleIdxStart) {
                    sb.append("\u2026")
                }
                val substring = result.substring(visibleIdxStart, visibleIdxEnd)
                sb.append(substring)
                if (visibleIdxEnd != result.length) {
                    sb.append("\u2026")
                }
                result = sb.toString()
            }
        }
        return result
    }
}
