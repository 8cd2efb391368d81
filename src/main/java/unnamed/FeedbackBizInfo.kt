/*
 * Holds the business identity attached to a feedback request and builds it from a JSON config
 * string. parse reads moduleType, bizType and subType with fastjson into FeedbackBizInfoOriginal
 * and takes bizID and extension from its arguments. It returns null unless both moduleType and
 * bizType are non-empty. Equality and hashing cover the five constructor fields, so confId, set
 * separately, never affects either.
 */
package unnamed

import com.alibaba.dingtalk.feedback.v2.FeedbackBizInfoOriginal
import com.alibaba.fastjson.JSON
import kotlin.jvm.JvmStatic

class FeedbackBizInfo {
    val moduleType: String
    val bizType: String
    /**
     * subType may be null; bizID and extension are mutable and part of equals and hashCode, so
     * setting them changes the hash.
     */
    val subType: String?
    var bizID: String?
    var extension: String?
    /** The meeting the feedback is about, when it is about one. */
    var confId: String? = null

    constructor(
        moduleType: String,
        bizType: String,
        subType: String?,
        bizID: String?,
        extension: String?
    ) {
        this.moduleType = moduleType
        this.bizType = bizType
        this.subType = subType
        this.bizID = bizID
        this.extension = extension
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackBizInfo) return false
        val info = other
        return ((moduleType == info.moduleType) && (bizType == info.bizType)
                && (subType == info.subType) && (bizID == info.bizID)
                && (extension == info.extension))
    }


    /**
     * Hashes the same fields as equals with multiplier 31, and null fields count as 0. For
     * example, with only moduleType and bizType set the result is (h(moduleType)*31 + h(bizType))
     * * 31^3.
     */
    override fun hashCode(): Int {
        var result = moduleType.hashCode()
        result = 31 * result + bizType.hashCode()
        result = 31 * result + (if (subType != null) subType.hashCode() else 0)
        result = 31 * result + (if (bizID != null) bizID.hashCode() else 0)
        result = 31 * result + (if (extension != null) extension.hashCode() else 0)
        return result
    }


    override fun toString(): String {
        return ("FeedbackBizInfoV2(moduleType=" + moduleType + ", bizType=" + bizType + ", subType="
                + subType + ", bizID=" + bizID + ", extension=" + extension + ")")
    }

    companion object BizInfoFactory {
        @JvmStatic
        fun parse(config: String?, bizID: String?, extension: String?): FeedbackBizInfo? {
            val info: FeedbackBizInfo?
            if (config != null && config.isNotEmpty()) {
                // Any Throwable from parsing, including malformed JSON, becomes null instead of
                // propagating.
                info = try {
                    val original = JSON.parseObject(
                        config,
                        FeedbackBizInfoOriginal::class.java
                    )
                    val moduleType = original.moduleType
                    // bTrue holds only for a non-null, non-empty moduleType; bizType gets the same
                    // check, and failing either gives null.
                    val bTrue: Boolean
                    bTrue = if (moduleType != null) {
                        if (moduleType.length <= 0) false else true
                    } else {
                        false
                    }
                    if (bTrue) {
                        val bizType = original.bizType
                        if (bizType != null) {
                            val b: Boolean = if (bizType.length <= 0) false else true
                            if (b) {
                                // bizID and extension come from the caller, not from the config.
                                FeedbackBizInfo(
                                    moduleType!!, bizType, original.subType, bizID, extension
                                )
                            } else null
                        } else null
                    } else null
                } catch (t: Throwable) {
                    null
                }
            } else {
                info = null
            }
            return info
        }
    }
}
