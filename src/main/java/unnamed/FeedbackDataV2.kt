package unnamed

/**
 * What a feedback dialog asks, as configured for it: the interaction (its type and rules), and
 * for each level of the interaction the bodies shown (type 0 a titled group of tags, type 1 a
 * text input) and the extra questions (NPS contents) opened by the tags.
 */
class FeedbackDataV2(
    val interactionObj: Interaction,
    val contents: List<List<Body?>?>?,
    val extraContents: List<List<NpsContent?>?>?
) {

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
        val illegalTips: String?,
        val emptyTips: String?,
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
        val emptyTips: String?
    )
}
