/*
 * Wraps a nullable character sequence in a SpannableStringBuilder exposed as a public field.
 */
package unnamed

import android.text.SpannableStringBuilder

class SpannableText(str: CharSequence?) {
    companion object

    @JvmField
    val spannable: SpannableStringBuilder

    init {
        spannable = SpannableStringBuilder(str)
    }
}
