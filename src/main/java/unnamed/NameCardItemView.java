/*
 * Name card row for search results: after the base binding, when the ImGrayUtil recall-type flag
 * is on and a row view is given, ll_name_card_content, found through the activity field, gets the
 * search chat detail background.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class NameCardItemView extends NameCardItemBase {
   public NameCardItemView(Activity activity) {
      super(activity);
   }

   @Override
   protected final void bindView(View view, boolean expanded) {
      super.bindView(view, expanded);
      if (this.activity != null && ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
         if (view == null) {
            return;
         }

         View nameCardContent = this.activity.findViewById(R.id.ll_name_card_content);
         if (nameCardContent != null) {
            nameCardContent.setBackgroundResource(R.drawable.search_chat_detail_bg_c8_z1_bg);
         }

      }
   }
}
