/*
 * Builds an emotion label once its image has loaded. An image span and a click span cover all of
 * the builder's current text, and two spaces are appended. If the emotion has users, their names
 * are appended and the result is set on the placeholder view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.alibaba.android.dingtalkim.topic.object.TopicSampleEmotionsObject;
import com.alibaba.doraemon.image.ImageMagician;

final class EmotionDrawableCallback implements ImageMagician.DrawableLoadCallback {
    private final TopicEmotionBinder.EmotionViewHolder viewHolder;
    private final TopicSampleEmotionsObject emotion;
    private final SpannableStringBuilder builder;

    EmotionDrawableCallback(TopicEmotionBinder.EmotionViewHolder viewHolder, TopicSampleEmotionsObject emotion, SpannableStringBuilder builder) {
        this.viewHolder = viewHolder;
        this.emotion = emotion;
        this.builder = builder;
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        // A null drawable leaves the builder untouched and nothing is displayed.
        if (drawable == null) {
            return;
        }

        // rewrap the drawable's source in a fresh drawable when the switch is on
        if (drawable instanceof WrapperDrawable && ImGrayUtil.isTextEmotionGifEnabled()) {
            WrapperDrawable wrapperDrawable = (WrapperDrawable) drawable;
            DrawableSource drawableSource = wrapperDrawable.source;
            if (drawableSource != null) {
                drawable = new SourceDrawable(drawableSource);
            }
        }

        EmotionImageSpan imageSpan = new EmotionImageSpan(drawable);
        imageSpan.bindEmotion(viewHolder.binder.message, emotion.textEmotion);

        // Both spans cover [0, length) taken before the two spaces are appended, so the spaces
        // stay outside them; EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge from
        // being absorbed.
        builder.setSpan(imageSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        EmotionTagClickSpan clickSpan = new EmotionTagClickSpan(viewHolder.binder.message, emotion.textEmotion);
        builder.setSpan(clickSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(" ");
        builder.append(" ");

        TopicEmotionBinder.EmotionViewHolder.finishText(builder);

        // With no users, the builder is still changed but is not set on any view here.
        if (emotion.uids != null && !emotion.uids.isEmpty()) {
            viewHolder.prepareText(builder);
            viewHolder.appendUserNames(emotion, 0, builder);
            ViewTextUtils.setText(viewHolder.placeholder, builder);
        }
    }

    /**
     * Load failures are ignored, so the placeholder keeps whatever text it had.
     */
    @Override
    public final void onException(String errorCode, String errorMessage) {
    }
}
