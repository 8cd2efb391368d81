/*
 * List adapter for chat detail search results that maps each item to a ChatDetailViewType, builds
 * row holders through ChatDetailViewFactory.createItemView and reuses them through the view tag.
 * For each row getView attaches the holder to the parent, copies the adapter's conversation time,
 * message and conversation into it, then binds the item list and the view. Bound rich text card
 * delegates are collected in visibleItems.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.base.msgsearch.ChatDetailViewType;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.android.dingtalkim.mdrender.MdBizProvider;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ChatDetailAdapter extends ChatListAdapter {
   public Conversation conversation;
   public long conversationTime;
   public Message message;
   /**
    * Every bound RichTextCardViewHolder delegate is added; as a set it keeps each holder once
    * across rebinds.
    */
   public Set<RichTextCardViewHolder> visibleItems = new HashSet<>();
   private final MdBizProvider mdBizProvider;

   @Override
   public final String getItemKey(Object item) {
      // Items are keyed by message id, e.g. msgId 42 gives "42"; a null item has a null key.
      ChatDetailModel model = (ChatDetailModel)item;
      return model == null ? null : String.valueOf(model.msgId);
   }

   public ChatDetailAdapter(Activity context, MdBizProvider mdBizProvider, List<ChatDetailModel> list) {
      super(context);
      // getView passes the activity and provider to the factory, so both are set here along with
      // the items.
      this.activity = context;
      this.mdBizProvider = mdBizProvider;
      this.setItems(list);
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      ChatItemView holder = null;
      View itemView = null;
      int viewType = this.getItemViewType(position);
      // A recycled view built for another view type cannot be reused
      if (convertView != null && ((ChatItemView)convertView.getTag()).viewType != viewType) {
         convertView = null;
      }

      if (convertView == null) {
         // Any view type outside the enum's ordinals is built as Text.
         holder = ChatDetailViewFactory.createItemView(this.activity, ChatDetailViewType.values()[viewType >= 0 && viewType < ChatDetailViewType.values().length ? viewType : ChatDetailViewType.Text.ordinal()], this.mdBizProvider);
         itemView = holder.inflateView(this.activity);
         // The holder stays on the view tag so a recycled view can be matched to its type and
         // reused.
         itemView.setTag(holder);
      } else {
         holder = (ChatItemView)convertView.getTag();
         itemView = convertView;
      }

      // Binding runs in this order for every row, whether new or recycled.
      holder.onViewAttached(parent);
      holder.conversationTime = this.conversationTime;
      holder.message = this.message;
      holder.bindConversation(this.conversation);
      // Recording the type lets the check above reject this view if it is later offered for
      // another type.
      holder.viewType = viewType;
      holder.bindItems(this.items, position);
      holder.bindView(parent, false);
      if (holder instanceof ChatItemHolderWrapper) {
         BaseChatViewHolder delegate = ((ChatItemHolderWrapper)holder).delegate;
         if (delegate instanceof RichTextCardViewHolder) {
            this.visibleItems.add((RichTextCardViewHolder)delegate);
         }
      }
      return itemView;
   }

   @Override
   public final int getItemViewType(int position) {
      // Positions outside the item list fall back to the superclass type.
      if (position >= 0 && position < this.items.size()) {
         ChatDetailViewType type = ChatDetailViewTypeResolver.resolve(this.items.get(position));
         return type.ordinal();
      } else {
         return super.getItemViewType(position);
      }
   }

   @Override
   public final int getViewTypeCount() {
      // One type per enum constant, so every ordinal returned above is below this count, as
      // ListView requires.
      return ChatDetailViewType.values().length;
   }
}
