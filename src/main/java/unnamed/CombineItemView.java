/*
 * Combined-message row: after the base binding it disables ll_container, found through the
 * activity field, and turns off its long click; when a message is set and the ImGrayUtil
 * recall-type flag is on, the activity field's view also gets the search chat detail background.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class CombineItemView extends CombineItemBase {
   public CombineItemView(Activity activity) {
      super(activity);
   }

   @Override
   protected final void bindView(View view, boolean expanded) {
      super.bindView(view, expanded);
      if (this.activity != null) {
         View container = this.activity.findViewById(R.id.ll_container);
         container.setEnabled(false);
         container.setLongClickable(false);
         if (this.activity != null && this.message != null && ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
            this.activity.setBackgroundResource(R.drawable.search_chat_detail_bg_c8_z1_bg);
         }
      }
   }
}
