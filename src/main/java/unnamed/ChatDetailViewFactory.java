/*
 * Builds chat detail row holders in two ways. createItemView wraps a base BaseChatViewHolder in a
 * plain ChatItemHolderWrapper and is what ChatDetailAdapter uses; createWrappedItemView picks
 * search-specific subclasses and wraps them in ChatDetailItemView. In the second, ImGrayUtil and
 * SearchInterface flags decide between the search variants and a reply or text fallback.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkim.base.msgsearch.ChatDetailViewType;
import com.alibaba.android.dingtalkim.mdrender.MdBizProvider;

public final class ChatDetailViewFactory {
   public static ChatItemView createItemView(Activity activity, ChatDetailViewType type, MdBizProvider provider) {
      return new ChatItemHolderWrapper(activity, createViewHolder(activity, type, provider));
   }

   private static BaseChatViewHolder createViewHolder(Activity activity, ChatDetailViewType type, MdBizProvider provider) {
      // Only RobotMarkdown receives the markdown provider; every type without a case here, such as
      // Link or ForwardCombine, becomes TextItemViewBase.
      switch(type) {
      case Multi:
         return new MultiItemBase(activity);
      case Reply:
         return new ReplyMsgViewHolder(activity);
      case Namecard:
         return new NameCardItemBase(activity);
      case BizNameCard:
         return new BizNameCardItemBase(activity);
      case RobotMarkdown:
         return new MarkdownItemBase(activity, provider);
      case VIDEO:
         return new VideoItemView(activity);
      case Image:
         return new ImageItemBase(activity);
      case EncryptImage:
         return new EncryptImageItemBase(activity);
      case SpaceFile:
         return new FileItemBase(activity);
      case RichTextCard:
         return new RichTextV2ViewHolder(activity);
      default:
         return new TextItemViewBase(activity);
      }
   }

   public static ChatItemView createWrappedItemView(Activity activity, ChatDetailViewType type) {
      BaseChatViewHolder itemView;
      switch(type) {
      case Multi:
         itemView = new MultiItemView(activity);
         break;
      case Reply:
         itemView = new ReplyItemView(activity);
         break;
      case Namecard:
         // With the recall-type flag off, name cards fall back to the reply layout; BizNameCard
         // below does the same.
         if (ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
            itemView = new NameCardItemView(activity);
         } else {
            itemView = new ReplyItemView(activity);
         }
         break;
      case BizNameCard:
         if (ImGrayUtil.isSearchUpgradeMsgRecallTypeEnabled()) {
            itemView = new BizNameCardSearchView(activity);
         } else {
            itemView = new ReplyItemView(activity);
         }
         break;
      case RobotMarkdown:
         itemView = new MarkdownItemView(activity);
         break;
      case Link:
         itemView = new LinkItemView(activity);
         break;
      case ForwardCombine:
         itemView = new CombineItemView(activity);
         break;
      case VIDEO:
         // Video rows get their own view only when the video search flag is on; otherwise they
         // render as text like the default case.
         if (ImGrayUtil.isSearchFixVideoSearchEnabled()) {
            itemView = new VideoItemView(activity);
         } else {
            itemView = SearchInterface.getInstance().isExpandableTextEnabled() ? new TextItemView(activity) : new PlainTextItemView(activity);
         }
         break;
      case Image:
         itemView = new ImageItemView(activity);
         break;
      case EncryptImage:
         itemView = new EncryptImageItemView(activity);
         break;
      case SpaceFile:
         itemView = new FileItemView(activity);
         break;
      // Default covers every other type, including RichTextCard: an expandable TextItemView when
      // SearchInterface enables it, else PlainTextItemView.
      default:
         itemView = SearchInterface.getInstance().isExpandableTextEnabled() ? new TextItemView(activity) : new PlainTextItemView(activity);
      }

      // Every result is wrapped in ChatDetailItemView, which adds the title path.
      return new ChatDetailItemView(activity, itemView);
   }
}
