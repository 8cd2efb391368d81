/*
 * Response model decoded by field index, holding just an optional version under field id 1.
 */
package com.alibaba.android.dingtalkim.topic.model

import com.selrovel.idl.FieldId
import com.selrovel.idl.Marshal

class GroupConvTopicEmotionReplyResponse : Marshal  {

    @JvmField
    @FieldId(1)
    var version: Long? = null

    override fun decode(idx: Int, value: Any?) {
        when (idx) {
            1 -> {
                // A safe cast is used, so a non-Long value sets version to null, and unknown
                // indexes fall through untouched.
                version = value as? Long
            }
        }
    }
}
