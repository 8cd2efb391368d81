/*
 * Search row wrapper that inflates search_view_chat_detail_item without a parent, prefixes the row
 * title with a conversation path and makes the delegate's activity field non-clickable after
 * binding.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.wukong.auth.AuthService;

public final class ChatDetailItemView extends ChatItemHolderWrapper {
   ChatDetailItemView(Activity activity, BaseChatViewHolder viewHolder) {
      super(activity, viewHolder);
   }

   @Override
   public final View createView(Context context) {
      return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
            R.layout.search_view_chat_detail_item, null);
   }

   @Override
   protected final void bindTitle(String title) {
      String pathTitle = "";
      // The path is the conversation title or, in the case below, the current user's name; e.g.
      // title "Ann" in conversation "Team" gives "Ann > Team". A missing conversation or empty
      // conversation title leaves the title as passed.
      if (super.conversation != null && !TextUtils.isEmpty(super.conversation.title())) {
         // In a single chat a message from the other side is addressed to the current user
         if (super.model != null && super.conversation.conversationId().contains(":") && super.model.senderId != AuthService.getInstance().getOpenId()) {
            pathTitle = UserEngineInterface.getInstance().getCurrentUserName();
         } else {
            pathTitle = super.conversation.title();
         }
      } else {
         // null and the empty string both lead to the plain title below.
         pathTitle = null;
      }

      if (!TextUtils.isEmpty(pathTitle)) {
         super.bindTitle(StringUtils2.concat(new String[]{title, " > ", pathTitle}));
      } else {
         super.bindTitle(title);
      }

   }

   @Override
   protected final void bindView(View view, boolean expanded) {
      super.bindView(view, expanded);
      if (super.delegate.activity != null) {
         super.delegate.activity.setClickable(false);
      }

   }
}
