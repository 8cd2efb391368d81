/*
 * Reply row with the view_search_item_from_reply_msg_v2 layout that, when the recall-type flag is
 * on and a row view is given, sets the search chat detail background on the reply content
 * container.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class ReplyItemView extends ReplyMsgViewHolder {
   ReplyItemView(Activity activity) {
      super(activity);
   }

   @Override
   protected final int getLayoutId() {
      return R.layout.view_search_item_from_reply_msg_v2;
   }

   @Override
   protected final void bindView(View view, boolean expanded) {
      super.bindView(view, expanded);
      if (this.activity != null && ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
         if (view == null) {
            return;
         }

         // The parameter is reused for this lookup, which goes through the activity field rather
         // than the passed view.
         view = this.activity.findViewById(R.id.ll_reply_content_container);
         if (view != null) {
            view.setBackgroundResource(R.drawable.search_chat_detail_bg_c8_z1_bg);
         }

      }
   }
}
