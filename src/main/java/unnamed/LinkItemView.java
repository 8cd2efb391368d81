/*
 * Link row for search results: after the base binding, when the ImGrayUtil recall-type flag is on
 * and a row view is given, the ll_link_card view found through the activity field gets the search
 * chat detail background.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class LinkItemView extends LinkItemBase {
   public LinkItemView(Activity activity) {
      super(activity);
   }

   @Override
   protected final void bindView(View view, boolean expanded) {
      super.bindView(view, expanded);
      if (this.activity != null && ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
         if (view == null) {
            return;
         }

         View linkCard = this.activity.findViewById(R.id.ll_link_card);
         if (linkCard != null) {
            linkCard.setBackgroundResource(R.drawable.search_chat_detail_bg_c8_z1_bg);
         }

      }
   }
}
