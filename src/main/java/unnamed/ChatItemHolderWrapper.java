/*
 * Bridges ChatItemView and a BaseChatViewHolder delegate: each lifecycle and binding call first
 * runs the wrapper's own implementation and then forwards to the delegate, except getLayoutId and
 * bindView, which go to the delegate alone. The constructor hands the wrapper to the delegate
 * through attachHolder before any other call.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkim.base.markdown.IMdBizProvider;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.im.Conversation;

public class ChatItemHolderWrapper extends ChatItemView {
   /**
    * Fixed at construction; package-visible, and ChatDetailAdapter and ChatDetailItemView read it
    * directly.
    */
   final BaseChatViewHolder delegate;

   ChatItemHolderWrapper(Activity activity, BaseChatViewHolder delegate) {
      super(activity);
      this.delegate = delegate;
      this.delegate.attachHolder(this);
   }

   @Override
   protected final int getLayoutId() {
      return this.delegate.getLayoutId();
   }

   @Override
   protected void bindView(View view, boolean expanded) {
      this.delegate.bindView(view, expanded);
   }

   @Override
   public final void bindModel(ChatDetailModel model) {
      super.bindModel(model);
      this.delegate.bindModel(model);
   }

   @Override
   public final void onViewCreated(View view) {
      super.onViewCreated(view);
      this.delegate.onViewCreated(view);
   }

   @Override
   public final void onViewDetached(View view) {
      super.onViewDetached(view);
      this.delegate.onViewDetached(view);
   }

   @Override
   public final void onViewAttached(View view) {
      super.onViewAttached(view);
      this.delegate.onViewAttached(view);
   }

   @Override
   public final void bindConversation(Conversation conv) {
      super.bindConversation(conv);
      this.delegate.bindConversation(conv);
   }

   @Override
   public void setMdBizProvider(IMdBizProvider provider) {
      super.setMdBizProvider(provider);
      this.delegate.setMdBizProvider(provider);
   }
}
