/*
 * Binds an ImageContentItem by asking the Doraemon IMAGE artifact to load its URL into the view.
 * If that artifact is not an ImageMagician, nothing is loaded.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician

class ImageViewHolder(
    itemView: View
) : FeedbackContentViewHolder<ImageContentItem>(itemView) {

    private val imageView: ImageView =
        itemView.findViewById(R.id.iv)

    override fun bind(itemData: ImageContentItem) {
        super.bind(itemData)
        val artifact = Doraemon.getArtifact("IMAGE")
        if (artifact is ImageMagician) {
            artifact.setImageDrawable(imageView, itemData.imageUrl, null, 0, true, false, null)
        }
    }
}
