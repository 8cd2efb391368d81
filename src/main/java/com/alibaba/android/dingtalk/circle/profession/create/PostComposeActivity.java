package com.alibaba.android.dingtalk.circle.profession.create;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.create.model.CreateFeedExtend;
import com.alibaba.android.dingtalk.circle.create.model.PostTagObject;
import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedEditText;
import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedInputPanel;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.create.draft.ProfessionPostCreateContract;
import com.alibaba.android.dingtalk.circle.widget.CirclePostAddImageLayout;
import com.alibaba.android.dingtalk.circle.widget.CirclePostLinkLayout;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PhotoDataObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.VideoDataObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.selrovel.protocol.android.LWP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountManager2;
import unnamed.ActivityUtils2;
import unnamed.AppResources2;
import unnamed.CircleRouter;
import unnamed.FeedExtendEncoder;
import unnamed.MediaPickController;
import unnamed.PostLinkController;
import unnamed.ProfessionPostCreatePresenter;
import unnamed.R;
import unnamed.NumberUtils;

/**
 * The compose page of a work circle post (the link "circle_post_compose").
 * The text is written with its topics as "#name#"; the pictures or the video are picked through
 * {@link MediaPickController}; a link in the text becomes the post's card through {@link PostLinkController};
 * the plate is one of the feed's categories (the link's "categoryId" by default). Send has the feed server
 * check the post, then queues it on the compose path (ComposeTaskManager), which publishes it into the
 * plate's feed. An unsent text is kept as the draft of the next post.
 */
public class PostComposeActivity extends DingtalkBaseActivity implements ProfessionPostCreateContract.View {
    /** The input panel's picture action, which media turn off when nine pictures or a video are held. */
    static final int ITEM_PICTURE = 2;
    private static final Pattern TOPIC = Pattern.compile("#([^#\\s][^#]*)#");

    private ProfessionPostCreatePresenter presenter;
    MediaPickController mediaController;
    PostLinkController linkController;
    private FeedEditText editText;
    private TextView plateView;
    private List<ContentCategoryObject> plates = Collections.emptyList();
    ContentCategoryObject plate;
    private int bizType;
    private long bizId;
    private int tagType;
    private String categoryId;
    private boolean sending;
    private boolean sent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        CircleRouter.normalizeIntent(intent);
        setContentView(R.layout.activity_circle_post_compose);
        editText = findViewById(R.id.circle_post_compose_text);
        plateView = findViewById(R.id.circle_post_compose_plate);
        FeedInputPanel inputPanel = findViewById(R.id.circle_post_compose_input_panel);
        CirclePostAddImageLayout imageLayout = findViewById(R.id.circle_post_compose_images);
        CirclePostLinkLayout linkLayout = findViewById(R.id.circle_post_compose_link);

        bizType = NumberUtils.toInt(intent.getStringExtra("bizType"), 2);
        bizId = NumberUtils.toLong(intent.getStringExtra("bizId"), 0L);
        tagType = NumberUtils.toInt(intent.getStringExtra("tagType"), 0);
        categoryId = intent.getStringExtra("categoryId");

        presenter = new ProfessionPostCreatePresenter(this);
        mediaController = new MediaPickController(this, imageLayout, inputPanel);
        inputPanel.addActionItem(new FeedInputPanel.ActionItem(ITEM_PICTURE, AppResources2.StringRes.icon_picture,
                AppResources2.ColorRes.ui_common_action_icon_color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaController.pickDelegate.pickMedia(mediaController.pickedImages);
            }
        }));
        linkController = new PostLinkController(this, linkLayout, editText, inputPanel, mediaController, imageLayout);

        String content = intent.getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        } else {
            presenter.loadPostDraft();
        }
        Uri media = intent.getParcelableExtra("media");
        if (media != null) {
            PhotoPickResult picked = new PhotoPickResult(PhotoPickResult.TYPE_PHOTO, media.toString(), null);
            picked.originUrl = media.toString();
            mediaController.addImages(Collections.singletonList(picked));
        }
        String tenant = intent.getStringExtra("tenant");
        if (!TextUtils.isEmpty(tenant)) {
            presenter.loadSendPlate(tenant, intent.getStringExtra("tenantBizId"));
        }
        plateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePlate();
            }
        });
        findViewById(R.id.circle_post_compose_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mediaController.pickDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // What was written and not sent is the next post's draft.
        if (!sent && !TextUtils.isEmpty(editText.getInputContent().trim())) {
            PostContent draft = new PostContent();
            draft.setText(editText.getInputContent());
            presenter.savePostDraft(draft);
        }
        super.onBackPressed();
    }

    private void choosePlate() {
        if (plates.isEmpty()) {
            return;
        }
        String[] names = new String[plates.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = plates.get(i).name;
        }
        new AlertDialog.Builder(this).setTitle(AppResources2.StringRes.dt_circle_bottom_sheet_choose_plate_title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectPlate(plates.get(which));
                    }
                }).show();
    }

    void selectPlate(ContentCategoryObject category) {
        plate = category;
        plateView.setText(category == null ? getString(AppResources2.StringRes.dt_circle_bottom_sheet_choose_plate_title) : category.name);
    }

    private void send() {
        if (sending) {
            return;
        }
        sending = true;
        presenter.submitPost(composePost());
    }

    /** The post as written: its text, pictures or video, link card, plate and topics. */
    ComposedPostObject composePost() {
        ComposedPostObject post = new ComposedPostObject();
        post.postId = -LWP.currentServerTime();
        post.localPostId = post.postId;
        post.bizType = bizType;
        post.bizId = bizId;
        post.authorUid = AccountManager2.getInstance().getCurrentUid();
        post.createTime = LWP.currentServerTime();
        PostContent content = new PostContent();
        String text = editText.getInputContent().trim();
        content.setText(text);
        if (mediaController.pickedVideo != null) {
            VideoDataObject video = new VideoDataObject();
            video.setLocalMediaUrl(localPath(mediaController.pickedVideo.url));
            content.setVideoData(video);
        } else if (mediaController.pickedImages != null && !mediaController.pickedImages.isEmpty()) {
            List<PhotoDataObject> photos = new ArrayList<PhotoDataObject>();
            for (PhotoPickResult picked : mediaController.pickedImages) {
                if (picked != null) {
                    PhotoDataObject photo = new PhotoDataObject();
                    photo.setLocalUrl(localPath(picked.url));
                    photos.add(photo);
                }
            }
            content.setPhotoData(photos);
        } else {
            content.setLinkData(linkController.linkData);
        }
        post.content = content;
        CreateFeedExtend extend = new CreateFeedExtend();
        if (plate != null && plate.categoryTags != null) {
            for (CcContentTagObject tag : plate.categoryTags) {
                extend.addTopic(new PostTagObject(tag.tagId, tag.name, tag.tagType, tag.bizId));
            }
        }
        Matcher topic = TOPIC.matcher(text);
        while (topic.find()) {
            PostTagObject tag = new PostTagObject();
            tag.name = topic.group(1).trim();
            tag.tagType = tagType;
            tag.bizId = bizId == 0 ? "ugc" : String.valueOf(bizId);
            extend.addTopic(tag);
        }
        post.extendData = FeedExtendEncoder.encode(extend);
        return post;
    }

    private static String localPath(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : url;
    }


    @Override
    public void bindData(PostModel post) {
        if (post != null && post.text != null) {
            editText.setText(post.text);
        }
    }

    @Override
    public void showError(String code, String reason) {
        ActivityUtils2.showToast(reason);
    }

    /** Every post is checked by the feed server before it is queued. */
    @Override
    public boolean isSupportOfflineManager(ComposedPostObject post) {
        return false;
    }

    @Override
    public void onPostSuccess() {
        sent = true;
        presenter.clearPostDraft();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPostException(String code, String reason) {
        sending = false;
        ActivityUtils2.showToast(reason);
    }

    @Override
    public void circleAuthChanged(CircleCreatePostAuth auth) {
    }

    @Override
    public void showSendPlate(List<ContentCategoryObject> categories) {
        plates = categories;
        ContentCategoryObject chosen = null;
        for (ContentCategoryObject category : categories) {
            if (category != null && TextUtils.equals(category.categoryId, categoryId)) {
                chosen = category;
            }
        }
        selectPlate(chosen);
    }

    @Override
    public String getShareUrl() {
        return getIntent().getStringExtra("shareUrl");
    }

    @Override
    public void recoverPostDraft(PostContent post) {
        if (post != null && post.getText() != null) {
            editText.setText(post.getText());
        }
    }
}
