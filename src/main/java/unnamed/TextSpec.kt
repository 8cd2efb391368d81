package unnamed

/**
 * A text the week view draws: held as it is given.
 */
sealed class TextSpec {

    data class TextSpecImpl(val text: CharSequence) : TextSpec() {
        override fun toString(): String = "Text(text=$text)"
    }
}
