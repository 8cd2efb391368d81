package com.alibaba.android.dingtalk.circle.profession;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleApi;
import unnamed.CircleRouter;
import unnamed.ContentFeedAdapter;
import unnamed.FeedCallbackManager;
import unnamed.R;
import unnamed.VideoPlayer;

/**
 * The page of a video post, opened by its link circle_video_recommend?postId=..&token=..(&categoryId=..):
 * the post first and, when recommendations are on, the other posts of the feed it was tapped in.
 */
public class VideoRecommendActivity extends BaseCircleActivity {
    private static final String FEED_KEY = "Circle_Video_Recommend";
    private final int instanceId = hashCode();
    private ContentFeedAdapter adapter;
    private long postId;
    private String categoryId;

    protected boolean isRecommendEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleRouter.normalizeIntent(getIntent());
        try {
            postId = Long.parseLong(getIntent().getStringExtra("postId"));
        } catch (NumberFormatException e) {
            finish();
            return;
        }
        categoryId = getIntent().getStringExtra("categoryId");
        setContentView(R.layout.activity_video_recommend);
        RecyclerView list = (RecyclerView) findViewById(R.id.video_recommend_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ContentDisplayStyleObject displayStyle = new ContentDisplayStyleObject();
        displayStyle.displayStyle = "singleRow";
        adapter = new ContentFeedAdapter(this, FEED_KEY, displayStyle, instanceId);
        list.setAdapter(adapter);

        CCGetContentRequest request = new CCGetContentRequest();
        request.postId = postId;
        request.scene = "DETAIL";
        request.token = getIntent().getStringExtra("token");
        CircleApi.getInstance().requestPostByScene(request, new ApiEventListener<ContentObject>() {
            @Override
            public void onDataReceived(ContentObject post) {
                List<ContentObject> shown = new ArrayList<>();
                shown.add(post);
                FeedCallbackManager.getInstance().notifyContents(instanceId, FEED_KEY, shown, true, false);
                if (isRecommendEnabled() && !TextUtils.isEmpty(categoryId)) {
                    loadRecommends();
                }
            }

            @Override
            public void onException(String code, String reason) {
                unnamed.ActivityUtils2.showToast(reason);
            }

            @Override
            public void onProgress(ContentObject data, int progress) {
            }
        });
    }

    /** The feed's other posts follow the video. */
    private void loadRecommends() {
        FetchCategoryContentsRequestModel request = new FetchCategoryContentsRequestModel();
        request.categoryId = categoryId;
        request.cursor = "";
        request.size = 20;
        CircleApi.getInstance().fetchContentsForCategory(request, new ApiEventListener<FetchCategoryContentsResponseObject>() {
            @Override
            public void onDataReceived(FetchCategoryContentsResponseObject page) {
                List<ContentObject> others = new ArrayList<>();
                for (ContentObject content : page.contents) {
                    if (content.postId != postId) {
                        others.add(content);
                    }
                }
                FeedCallbackManager.getInstance().notifyContents(instanceId, FEED_KEY, others, false, false);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(FetchCategoryContentsResponseObject data, int progress) {
            }
        });
    }

    @Override
    protected VideoPlayer createVideoPlayer() {
        VideoPlayer player = VideoPlayer.getInstance();
        player.setScene("feed");
        return player;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
