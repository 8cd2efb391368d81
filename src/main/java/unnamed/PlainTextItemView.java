/*
 * Non-expandable text row that only swaps in the view_search_chat_detail_item_text layout.
 */
package unnamed;

import android.app.Activity;

public final class PlainTextItemView extends TextItemViewBase {
   PlainTextItemView(Activity activity) {
      super(activity);
   }

   @Override
   protected final int getLayoutId() {
      return R.layout.view_search_chat_detail_item_text;
   }
}
