/*
 * Caps the height of encrypted-image previews in search rows at the
 * search_img_view_holder_max_height dimension; a null image view is skipped.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

public final class EncryptImageItemView extends EncryptImageItemBase {
    public EncryptImageItemView(Activity activity) {
        super(activity);
    }

    @Override
    public final void onFixImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageViewHelper.setMaxHeight(imageView, this.context.getResources().getDimensionPixelSize(R.dimen.search_img_view_holder_max_height));
    }
}
