/*
 * Multi-message row using the view_search_chat_detail_item_mutil layout; after the base binding,
 * with the ImGrayUtil recall-type flag on and a non-null row view, the activity field's view gets
 * the search chat detail background.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class MultiItemView extends MultiItemBase {
   public MultiItemView(Activity activity) {
      super(activity);
   }

   @Override
   protected final int getLayoutId() {
      return R.layout.view_search_chat_detail_item_mutil;
   }

   @Override
   protected final void bindView(View view, boolean expanded) {
      super.bindView(view, expanded);
      if (this.activity != null && ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
         if (view == null) {
            return;
         }

         this.activity.setBackgroundResource(R.drawable.search_chat_detail_bg_c8_z1_bg);
      }
   }
}
