/*
 * Markdown row for search results using the view_search_item_detail_markdown_text_v2 layout; it
 * passes a null markdown provider to the base, and with the recall-type flag on and a row view
 * given it sets the search chat detail background on ll_md_core_content.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

final class MarkdownItemView extends MarkdownItemBase {
   MarkdownItemView(Activity activity) {
      super(activity, null);
   }

   @Override
   protected final int getLayoutId() {
      return R.layout.view_search_item_detail_markdown_text_v2;
   }

   @Override
   protected final void bindView(View view, boolean expanded) {
      super.bindView(view, expanded);
      if (this.activity != null && ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
         if (view == null) {
            return;
         }

         View mdContent = this.activity.findViewById(R.id.ll_md_core_content);
         if (mdContent != null) {
            mdContent.setBackgroundResource(R.drawable.search_chat_detail_bg_c8_z1_bg);
         }

      }
   }
}
