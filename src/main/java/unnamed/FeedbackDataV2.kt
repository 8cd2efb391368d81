package unnamed

import com.alibaba.dingtalk.feedback.v2.FeedbackDataOriginal
import com.alibaba.fastjson.JSON

/**
 * What a feedback dialog asks, as configured for it: the interaction (its type and rules), and
 * for each level of the interaction the bodies shown (type 0 a titled group of tags, type 1 a
 * text input) and the extra questions (NPS contents) opened by the tags; the texts of the sheet
 * (title, subtitle, cover, buttons, the tips shown once submitted) and the score picker's config.
 */
class FeedbackDataV2(
    val interactionObj: Interaction,
    val contents: List<List<Body?>?>?,
    val extraContents: List<List<NpsContent?>?>?,
    val scoreConfig: ScoreConfig,
    val title: String,
    val subTitle: String?,
    val coverUrl: String?,
    val confirmButtonTitle: String?,
    val cancelButtonTitle: String?,
    val confirmButtonURL: String?,
    val reduceShowText: String?,
    val submitTips: String
) {

    /**
     * style: 0 good or bad (badText, goodText), 1 stars, 2 emojis, 4 NPS from 0 to 10; tips shows
     * while nothing is picked, tipTags[level] once a level is.
     */
    class ScoreConfig(val style: Int, val badText: String?, val goodText: String?, val tips: String?, val tipTags: List<String?>)

    /**
     * type: 4 tags that open extra questions, 3 and 5 plain choices; required: a level must be
     * chosen; nested: extra questions hang under the tags; mergeSections: their tags show as one
     * section; directSubmit: a choice submits at once.
     */
    class Interaction(
        val type: Int,
        val required: Boolean,
        val nested: Boolean,
        val mergeSections: Boolean,
        val directSubmit: Boolean
    )

    /** A text that can be selected: a tag, or a section title (selected means opened). */
    class SelectableText(val text: String) {
        var selected: Boolean = false
    }

    class Body(
        val required: Boolean,
        val type: Int,
        val sectionTitle: SelectableText,
        val tags: List<SelectableText?>?,
        val illegalTips: String,
        val emptyTips: String,
        val maxInputLength: Int,
        val inputPlaceHolderText: String?,
        var inoutText: String?,
        val supportMultiSelect: Boolean
    )

    class NpsContent(
        val required: Boolean,
        val title: String,
        val supportMultiSelect: Boolean,
        val tags: List<SelectableText?>,
        val emptyTips: String
    )

    /** Reads the server's JSON form (FeedbackDataOriginal); null when it has no interaction. */
    class Parser {
        fun parse(data: String?): FeedbackDataV2? {
            if (data.isNullOrEmpty()) return null
            val original = try {
                JSON.parseObject(data, FeedbackDataOriginal::class.java)
            } catch (t: Throwable) {
                null
            } ?: return null
            val interaction = original.interaction ?: return null
            val type = interaction.type ?: return null
            val score = original.scoreConfig
            return FeedbackDataV2(
                Interaction(type, interaction.required == 1, interaction.nested == 1, interaction.mergeSections == 1, interaction.directSubmit == 1),
                FeedbackConverter.toBodyGroups(original.contents),
                FeedbackConverter.toExtraContentGroups(original.extraContents),
                ScoreConfig(score?.style ?: 0, score?.badText, score?.goodText, score?.tips, score?.tipTags ?: listOf()),
                original.title ?: "", original.subTitle, original.coverUrl, original.confirmButtonTitle,
                original.cancelButtonTitle, original.confirmButtonURL, original.reduceShowText, original.submitTips ?: ""
            )
        }
    }

    companion object {
        @JvmField
        val parser = Parser()
    }
}
