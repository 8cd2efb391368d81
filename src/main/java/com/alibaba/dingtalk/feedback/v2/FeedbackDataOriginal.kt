package com.alibaba.dingtalk.feedback.v2

/**
 * What a feedback dialog asks, as the server sends it (JSON); FeedbackDataV2.parser checks it into
 * FeedbackDataV2. Flags are numbers: 1 means yes.
 */
class FeedbackDataOriginal {
    var interaction: InteractionOriginal? = null
    var contents: ArrayList<ArrayList<BodyOriginal>>? = null
    var extraContents: ArrayList<ArrayList<ExtraContentOriginal>>? = null
    var scoreConfig: ScoreConfigOriginal? = null
    var title: String? = null
    var subTitle: String? = null
    var coverUrl: String? = null
    var confirmButtonTitle: String? = null
    var cancelButtonTitle: String? = null
    var confirmButtonURL: String? = null
    var reduceShowText: String? = null
    var submitTips: String? = null

    class InteractionOriginal {
        var type: Int? = null
        var required: Int? = null
        var nested: Int? = null
        var mergeSections: Int? = null
        var directSubmit: Int? = null
    }

    class ScoreConfigOriginal {
        var style: Int? = null
        var badText: String? = null
        var goodText: String? = null
        var tips: String? = null
        var tipTags: ArrayList<String?>? = null
    }

    class BodyOriginal {
        val type: Int? = null
        val required: Int? = null
        val sectionTitle: String? = null
        val tags: ArrayList<String>? = null
        val illegalTips: String? = null
        val emptyTips: String? = null
        val maxInputLength: Int? = null
        val inputPlaceHolderText: String? = null
        val inoutText: String? = null
        val supportMultiSelect: Int? = null
    }

    class ExtraContentOriginal {
        val title: String? = null
        val tags: ArrayList<String>? = null
        val required: Int? = null
        val supportMultiSelect: Int? = null
        val emptyTips: String? = null
    }
}
