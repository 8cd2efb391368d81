/*
 * Search-result variant of a business name card row: after the base binding, when the ImGrayUtil
 * recall-type flag is on and a row view is given, ll_biz_name_card gets the search chat detail
 * background.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class BizNameCardSearchView extends BizNameCardItemBase {
   public BizNameCardSearchView(Activity activity) {
      super(activity);
   }

   @Override
   protected final void bindView(View view, boolean expanded) {
      super.bindView(view, expanded);
      if (this.activity != null && ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
         if (view == null) {
            return;
         }
         // Looked up through the activity field; the passed view only has to be non-null.
         View ll_biz_name_card = this.activity.findViewById(R.id.ll_biz_name_card);
         if (ll_biz_name_card != null) {
            ll_biz_name_card.setBackgroundResource(R.drawable.search_chat_detail_bg_c8_z1_bg);
         }

      }
   }
}
