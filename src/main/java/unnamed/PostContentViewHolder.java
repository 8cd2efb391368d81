/*
 * Hosts a post body that can be swapped out inside a content container, using views from the
 * provider that the holder context supplies. bindData asks ContentViewTypeHelper for a view type.
 * When that type differs from the one in use, the old content view goes back to the provider and a
 * view for the new type is obtained before the post is bound. Playback calls from
 * IPlayableViewHolder go to the content's root view when it implements IPlayableView; otherwise
 * they do nothing or return false or null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.template.manager.FeedContentViewProvider;
import com.alibaba.android.dingtalk.circle.profession.template.view.IPlayableView;
import com.alibaba.android.dingtalk.circle.profession.template.view.IPostContentView;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPlayableViewHolder;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

/**
 * 动态内容 - FeedContentView
 */
public class PostContentViewHolder extends ProfessionCircleHolder implements IPlayableViewHolder {
    /**
     * Type of the content view now in the container. It is -1 before any swap, so the first bind
     * with post details always obtains a view.
     */
    protected int contentType = -1;

    protected ViewGroup contentContainer2;
    protected IPostContentView contentView;
    /**
     * Set from the context in the constructor; it stays null when the context is null.
     */
    protected FeedContentViewProvider contentViewProvider;

    public PostContentViewHolder(View itemView, ICircleViewHolderContext context) {
        super(itemView, context);
        if (context != null) {
            this.contentViewProvider = context.getContentViewProvider();
        }
    }

    @Override
    public void initViews(final View view) {
        super.initViews(view);
        contentContainer2 = (ViewGroup) view.findViewById(AppResources2.IdRes.fl_profession_circle_content_container);
    }

    @Override
    public void bindData(ComponentItem<ContentObject> baseItem) {
        super.bindData(baseItem);
        // A missing item, data or content detail hides the container but keeps the current content
        // view and type for a later bind.
        if (baseItem == null || baseItem.data == null || baseItem.data.contentDetail == null) {
            contentContainer2.setVisibility(View.GONE);
            return;
        }
        contentContainer2.setVisibility(View.VISIBLE);

        // 寻找 contentView，有必要更新它、然后 bindData
        int contentType = ContentViewTypeHelper.getViewType(baseItem.data);
        // When a reused holder binds a post of the same type, the existing view is only rebound,
        // with no remove, recycle or obtain.
        if (this.contentType != contentType) {
            contentContainer2.removeAllViews();

            if (null != contentView) {
                contentView.setContentClickListener(null);
                contentView.onRecycle();
            }

            // The old view is handed back under the type it was obtained for.
            contentViewProvider.recycle(this.contentType, contentView);

            if (contentContainer2 != null) {
                this.contentType = contentType;
                contentView = contentViewProvider.obtain(this.contentType, contentContainer2);

                View contentViewV = findContentView();
                if (null != contentViewV) {
                    // Lets subclasses change the new view's layout params before it is attached;
                    // the base hook does nothing.
                    onGuideCloseClick(contentViewV);
                    contentContainer2.addView(contentViewV);
                }
            }
        }

        if (null != contentView) {
            // Binding runs on every call, after any swap, so the view always shows the current
            // item.
            contentView.onBindPost(baseItem, this);
        }
    }

    protected void onGuideCloseClick(View contentViewV) {

    }

    @Override
    public final void onPageResume() {
        if (null != contentView) {
            contentView.onPageResume();
        }
    }

    @Override
    public final View getContentView() {
        if (null == contentView) {
            return null;
        }

        return contentView.getContentView();
    }

    @Override
    public void onBaseViewClick(View viewClicked) {
        // Taps on the whole item or on the summary text go to the content view first. The base
        // click handling runs only if the content view does not consume them.
        if (viewClicked == itemView || viewClicked.getId() == AppResources2.IdRes.tv_profession_circle_summary) {
            if (null != contentView) {
                // 交由 contentView 处理 post body 点击事件
                final boolean consumed = contentView.onPostContentClicked();
                if (consumed) {
                    return;
                }
            }
        }

        super.onBaseViewClick(viewClicked);
    }

    @Override
    public boolean isPlayable() {
        // A global switch turns off playback for every holder, whatever the content.
        if (!CircleSwitches.isPlayEnabled())
            return false;

        final View contentViewV = findContentView();
        if (contentViewV instanceof IPlayableView) {
            return ((IPlayableView) contentViewV).isPlayable();
        }

        return false;
    }

    @Override
    public void setMute(boolean isSilent) {
    }

    @Override
    public void play() {
        final View contentViewV = findContentView();
        if (contentViewV instanceof IPlayableView) {
            ((IPlayableView) contentViewV).play();
        }
    }

    @Override
    public void pause() {
        final View contentViewV = findContentView();
        if (contentViewV instanceof IPlayableView) {
            ((IPlayableView) contentViewV).pause();
        }
    }

    @Override
    public boolean isPlaying() {
        final View contentViewV = findContentView();
        if (contentViewV instanceof IPlayableView) {
            return ((IPlayableView) contentViewV).isPlaying();
        }

        return false;
    }

    @Override
    public View getPlayerView() {
        final View contentViewV = findContentView();
        if (contentViewV instanceof IPlayableView) {
            return ((IPlayableView) contentViewV).getPlayerView();
        }

        return null;
    }

    @Override
    public void destroy() {
        // Base teardown runs before the content's player is destroyed.
        super.destroy();

        final View contentViewV = findContentView();
        if (contentViewV instanceof IPlayableView) {
            ((IPlayableView) contentViewV).destroy();
        }
    }

    @Override
    public void seekTo(int milliSeconds) {
        final View contentViewV = findContentView();
        if (contentViewV instanceof IPlayableView) {
            ((IPlayableView) contentViewV).seekTo(milliSeconds);
        }
    }

    /**
     * Every playback method goes through this, so each one handles the case where no content view
     * has been obtained yet.
     */
    private View findContentView() {
        if (!(null != contentView)) {
            return null;
        }

        return contentView.getContentView();
    }
}
