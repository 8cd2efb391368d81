package unnamed

/** What the person chose in a feedback dialog: the level (its index and its value). */
class FeedbackResultV2 {
    var interactionLevelIndex: Int? = null
    var interactionValue: Int? = null
}
