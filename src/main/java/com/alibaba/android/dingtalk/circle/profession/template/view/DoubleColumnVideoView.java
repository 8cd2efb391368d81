/*
 * Lays out two DoubleColumnItemView cells side by side and drives their playback as a single
 * playable post view. onFinishInflate finds the left and right cells, gives each a progress
 * listener and a click listener that carry its index, and sizes both cells to half the screen
 * width, less 16 dp on each side and the gap. onBindPost binds each cell to one entry of the
 * post's content list under a shared player key. currentItem names the cell that play, pause,
 * isPlaying and getPlayerView act on; it moves when the user clicks a cell and, in LEFT_TO_RIGHT
 * mode, when the left video completes.
 */
package com.alibaba.android.dingtalk.circle.profession.template.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppResources2;
import unnamed.CollectionUtils3;
import unnamed.ComponentItem;
import unnamed.ContentViewHolder;
import unnamed.IdValidator;

/**
 * Description : 双列命中视频的展示Item
 */
public class DoubleColumnVideoView extends LinearLayout implements View.OnClickListener, IPlayableView , IPostContentView{

    /**
     * Horizontal gap between the two cells; it is also subtracted from the screen width before
     * halving.
     */
    public static final int itemGap = ActivityUtils2.dp2px(null, 11f);

    private final int itemCount = 2;
    private final DoubleColumnItemView[] items = new DoubleColumnItemView[itemCount];
    /**
     * The 9/16 value (0.5625) is passed to every cell as its fixed video scale.
     */
    private final float aspectRatio = 9f / 16f;// 宽高比

    @Nullable private ComponentItem<ContentObject> post;
    @Nullable private List<ContentObject> contentModels;
    @Nullable private String playType;
    @Nullable private DoubleColumnItemView currentItem;

    private int key;

    public DoubleColumnVideoView(Context context) {
        super(context);
    }

    public DoubleColumnVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleColumnVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        items[0] = (DoubleColumnItemView) findViewById(AppResources2.Id.ipdcv_left_video);
        items[1] = (DoubleColumnItemView) findViewById(AppResources2.Id.ipdcv_right_video);

        // Any exception stops the loop, so the remaining cells are left without listeners or a
        // feed index.
        for (int i = 0; i < itemCount; i++) {
            try {
                items[i].setProgressChangeListener(new VideoProgressListener(i));
                items[i].setOuterOnClickListener(new ItemClickListener(i));
                items[i].setFeedIndex(i);
            } catch (Exception ignore) {
                ignore.printStackTrace();
                break;
            }
        }

        // 默认第一个播放
        currentItem = items[0];

        // Example: on a 1080 px screen where 16 dp is 48 px and itemGap is 33 px, each cell is
        // (1080 - 96 - 33) / 2 = 475 px wide, rounded down by integer division.
        int width = (IdValidator.getScreenWidth() - ActivityUtils2.dp2px(null, 16f) * 2 - itemGap) / 2;
        resizeItems(width, aspectRatio);
    }

    private void resizeItems(int width, float aspectRatio) {
        for(int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
            if (items[itemIndex] == null) {
                continue;
            }

            DoubleColumnItemView itemView = items[itemIndex];

            // A width of zero or less leaves every cell untouched.
            if (width <= 0) {
                // do nothing
                continue;
            }

            // 调整View
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // A cell with no layout params gets new ones; otherwise its existing params are
            // changed in place. The height stays wrap_content so that the video's fixed scale
            // decides it.
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                lp.width = width;
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }

            // View设置
            itemView.itemWidth = width;
            itemView.itemScale = aspectRatio;
            itemView.setLayoutParams(lp);

            // 视频设置
            if (itemView.videoView != null) {
                itemView.videoView.setFixWidth(width);
                itemView.videoView.setFixScale(aspectRatio);
            }
        }
    }

    @Override
    public void play() {
        // After destroy clears currentItem, play starts from the left cell again.
        if (currentItem == null) {
            currentItem = items[0];
        }
        currentItem.play();
    }

    @Override
    public void pause() {
        if (currentItem != null) {
            currentItem.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        if (currentItem != null) {
            return currentItem.isPlaying();
        }

        return false;
    }

    @Override
    public void seekTo(int progress) {

    }

    @Override
    public View getPlayerView() {
        if (currentItem != null) {
            return currentItem.getPlayerView();
        }

        return null;
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void destroy() {
        for (int i = 0; i < itemCount; i++) {
            if (items[i] != null) {
                items[i].destroy();
            }
        }

        currentItem = null;
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onBindPost(@Nullable ComponentItem<ContentObject> data, ContentViewHolder postContext) {
        ComponentItem<ContentObject> oldPost = post;

        // The selection goes back to the left cell on the first bind or when the post id changes;
        // rebinding the same post keeps the cell the user last picked.
        if (data != null && data.data != null) {
            if (oldPost == null || oldPost.data == null) {
                currentItem = items[0];
            } else if (oldPost.data.postId != data.data.postId) {
                currentItem = items[0];
            }
        }
        post = data;
        if (post == null || post.data == null) {
            contentModels = null;
            playType = null;
            setVisibility(GONE);
            return;
        }

        if (post.data.contentDetail != null && post.data.contentDetail.listContent != null) {
            contentModels = post.data.contentDetail.listContent.contentModels;
        } else {
            contentModels = null;
        }

        if (post.data.contentTemplate != null && post.data.contentTemplate.listVideos != null) {
            playType = post.data.contentTemplate.listVideos.videoPlayType;
        } else {
            playType = null;
        }

        if (CollectionUtils3.isEmpty(contentModels)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // Both cells share one player key, from the context or from this view's hash code when
        // there is no context.
        if (postContext != null) {
            this.key = postContext.getPlayerKey();
        } else {
            this.key = this.hashCode();
        }

        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
            if (items[itemIndex] == null) {
                continue;
            }

            items[itemIndex].setKey(key);
            // Cells without a matching content entry are hidden; for example, a list of one entry
            // shows only the left cell. A null entry is bound as null, so that cell stays visible
            // but hides its video.
            if (itemIndex < contentModels.size()) {
                items[itemIndex].setParentPost(post);
                items[itemIndex].onBindPost(contentModels.get(itemIndex) == null ? null : new ComponentItem<>(contentModels.get(itemIndex)), postContext);
                items[itemIndex].setVisibility(VISIBLE);
                if (items[itemIndex].videoView != null) {
                    // Looping is turned off so that each video ends and onComplete can advance or
                    // pause it.
                    items[itemIndex].videoView.setLoop(false);
                }
            } else {
                items[itemIndex].setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean onPostContentClicked() {
        // True hands post clicks to this view, whose cells handle them themselves.
        return true;
    }

    @Override
    public void setContentClickListener(View.OnClickListener clickListener) {
    }

    /**
     * 视频进度监听类
     */
    final class VideoProgressListener implements ProfessionCircleVideoView.ProgressChangeListener {
        private final int index;
        public VideoProgressListener(int index) {
            this.index = index;
        }

        @Override
        public final void onProgress(int currentMs, int totalMs, int borderWidthRatio) {

        }

        @Override
        public final void onComplete() {
            // A completion arriving after the list has been cleared, or from a cell with no entry,
            // is ignored.
            if (contentModels == null
                    || index < 0 || index >= contentModels.size()) {
                // do nothing
                return;
            }

            // In LEFT_TO_RIGHT mode, the left video ending starts the right one and makes it
            // current. The right video ending has no next cell, so it falls through and pauses, as
            // any completion does in other modes.
            if (TextUtils.equals(playType, "LEFT_TO_RIGHT")) {
                int nextWidth = index + 1;
                if (nextWidth < contentModels.size() && nextWidth < items.length) {
                    items[nextWidth].play();
                    currentItem = items[nextWidth];
                    return;
                }
            }

            items[index].pause();
        }

        @Override
        public final void onLoopComplete() {
            // do nothing
        }
    }

    /**
     * item点击监听器
     */
    final class ItemClickListener implements View.OnClickListener {
        private final int index;
        public ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public final void onClick(View view) {
            if (index >= 0 && index < items.length) {
                // This runs after the cell's own click handling, so the clicked cell becomes
                // current even when the debounce skipped opening detail.
                currentItem = items[index];
                return;
            }

            currentItem = items[0];
        }
    }

    @Override
    public void onClick(View view) {

    }
}
