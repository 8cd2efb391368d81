package unnamed

/**
 * What the person chose in a feedback dialog: the level (its index and its value), and whether
 * such dialogs should show less often (the reduce box).
 */
class FeedbackResultV2 {
    var interactionLevelIndex: Int? = null
    var interactionValue: Int? = null
    var reducePop: Boolean = false
}
