/*
 * Caps the height of image previews in search rows at the search_img_view_holder_max_height
 * dimension, ignoring a null view.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

public final class ImageItemView extends ImageItemBase {
   public ImageItemView(Activity activity) {
      super(activity);
   }

   @Override
   public final void onFixImageView(ImageView view) {
      if (view == null) {
         return;
      }

      ImageViewHelper.setMaxHeight(view, this.context.getResources().getDimensionPixelSize(R.dimen.search_img_view_holder_max_height));
   }
}
