/*
 * Rounded image view that carries an image loader fetched from Doraemon under MAGIC_IMAGE and a
 * placeholder color drawable for callers to use.
 */
package com.alibaba.android.teleconf.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

import com.alibaba.android.dingtalkbase.widgets.RoundedImageView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.DDImageMagician

import unnamed.BaseResource

class RoundedMediaImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RoundedImageView(context, attrs) {

    /**
     * Resolved once per view at construction; the cast throws if the lookup returns null or
     * another type.
     */
    @JvmField
    val imageMagician: DDImageMagician = Doraemon.getArtifact("MAGIC_IMAGE") as DDImageMagician

    /**
     * Built on first access and reused afterwards.
     */
    val imageDefDrawable: ColorDrawable by lazy {
        ColorDrawable(context.resources.getColor(BaseResource.color.ui_common_white5_color))
    }
}
