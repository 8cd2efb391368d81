/*
 * Two helpers for the professional edition label: hasProFeature scans org tags for the key
 * feature.ty-pro, and createProfessionLabel appends a 10dp icon after the given text through a
 * centered ImageSpan, returning null for empty text.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import unnamed.AppResources5.EmojiResourceIds

object ProfessionTextHelper {

    /***
     * 是否拥有专业版特征
     */
    @JvmStatic
    fun hasProFeature(tags: List<OrgTagModel>?): Boolean {
        if (tags.isNullOrEmpty()) {
            return false
        }

        for (tag in tags) {
            if (TextUtils.equals(tag.key, "feature.ty-pro")) {
                return true
            }
        }

        return false
    }

    /**
     * 创建专业版文本
     *
     * @param text 原始文本，如昵称
     * @return 带有专业版标签的文本，如 昵称 [专业版图标]
     */
    @JvmStatic
    fun createProfessionLabel(text: String?): SpannableString? {
        if (text.isNullOrEmpty()) {
            return null
        }

        val content = SpannableText(text)
        val drawableRes = EmojiResourceIds.im_icon_profession
        val iconDpPx = ActivityUtils.dpToPx(null, 10f)
        val drawable: Drawable? = ResourceUtils.getDrawable(drawableRes)
        // Without the drawable the result is the plain text, with no space or placeholder added.
        if (drawable != null) {
            content.spannable.append(" ")
            // The placeholder [image] is seven characters, which is why the span starts at length
            // - 7; changing this text needs that offset changed too. Example: a 4-character text
            // becomes 12 characters and the span covers 5 to 12.
            content.spannable.append("[image]")
            drawable.setBounds(0, 0, iconDpPx, iconDpPx)
            val imageSpan: ImageSpan = CenteredImageSpan(drawable)
            content.spannable.setSpan(imageSpan, content.spannable.length - 7, content.spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return SpannableString(content.spannable)
    }
}
