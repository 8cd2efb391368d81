/*
 * Supplies the icon font and passes icon text through unchanged.
 */
package unnamed

import android.graphics.Typeface

class FontIconProvider : FontIconBase() {
    private val fontPath = "iconfont/iconfont.ttf"
    private var typeface: Typeface? = null
    /**
     * The typeface is loaded from the asset on the first call and then reused. The text argument
     * is not read.
     */
    override fun getTypeface(rawText: CharSequence): Typeface? {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(ResourceUtils4.getAppContext().assets, fontPath)
        }
        return typeface
    }

    override fun toDisplayText(rawText: CharSequence): CharSequence {
        return rawText
    }
}
