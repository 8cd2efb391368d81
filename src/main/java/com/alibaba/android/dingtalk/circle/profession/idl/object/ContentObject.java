package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;

import java.io.Serializable;
import java.util.List;

/** One post of the work circle feed, as the screens show it. */
public class ContentObject implements Serializable {
    public long postId;
    public long authorId;
    public ContentTemplateObject contentTemplate;
    public ContentDetailObject contentDetail;
    public int commentsCount;
    public int likedCount;
    public List<CCCommentObject> comments;
    public List<CCCommentObject> likes;
    public ContentEmotionsObject emotions;
    /** Set by the screen: the post stands for the exported feed, shown as one item named exportPostFlagName. */
    public boolean isExportPostFlag;
    public String exportPostFlagName;
    /** Set by the layout: more likes or comments than shown, so a "view more" item follows. */
    public boolean hasViewMore;
    public CCUserObject author;
    public ContentOperationObject contentOperation;
    public ContentTopObject contentTopObject;
    /** Why the post is recommended. */
    public String recommendReason;
    public int bizType;
    public String token;
    public long gmtCreate;
    public ContentScopeObject scope;
    public ContentPoiObject poi;
    public List<ContentPendantObject> pendants;
    /** The ads hung on a video post (the first is shown); ads are a plain stand-in here, so none come. */
    public List<ContentPendantObject> adsModel;
    /** Sent with each tracked action on the post. */
    public java.util.Map<String, String> eventTracking;
    /** Where the post is shown: "FEED" in a feed, "COMMENT_LIST" in a comment list. */
    public String source;
    /** The post's share and action limits: 1 share limited, 2 actions limited. */
    public int limitFlags;
    public boolean hasLiked;
    /** The server id a post sent from here got; 0 until then. */
    public long publishPostId;
    public int publishStatus;
    /** Already reported as seen in a feed. */
    public boolean exposed;
    /** For the feed's footer row: its loading state (0 idle, 1 loading, 2 more, 3 no more) and whether to say so. */
    public int loadingStatus;
    public boolean showLoadingTips;
    /** For the feed's head row: the posts being sent. */
    public List<com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject> postsInProgress;
    /** What a list header row draws (a topic, a person's page); not sent by the server. */
    public transient Object customHeaderData;
    /** Set by the timeline list: the post's creation date, and whether its row shows the day and the year. */
    public transient java.util.Date gmtCreateDate;
    public transient boolean showDate;
    public transient boolean showYear;

    /** The object of the server's answer; null for null. */
    public static ContentObject fromIdl(ContentModel model) {
        if (model == null) {
            return null;
        }
        ContentObject object = new ContentObject();
        object.postId = model.postId == null ? 0 : model.postId;
        object.authorId = model.authorId == null ? 0 : model.authorId;
        if (model.templateId != null) {
            object.contentTemplate = new ContentTemplateObject();
            object.contentTemplate.templateId = model.templateId;
        }
        if (model.contentType != null) {
            object.contentDetail = new ContentDetailObject();
            object.contentDetail.contentType = model.contentType;
            if (model.contentType == 10005) {
                // A video column's post: its cover, and the page a tap opens (its link).
                object.contentDetail.videoColumnContent = new VideoColumnContentDetailObject();
                object.contentDetail.videoColumnContent.picMediaId = model.picMediaId;
                object.contentDetail.detailUrl = model.linkUrl;
            }
        }
        if (model.text != null || model.listContents != null || model.videoMediaId != null) {
            if (object.contentDetail == null) {
                object.contentDetail = new ContentDetailObject();
            }
            if (model.text != null) {
                object.contentDetail.richContent = new RichContentDetailObject();
                object.contentDetail.richContent.text = model.text;
            }
            if (model.videoMediaId != null) {
                object.contentDetail.videoContent = new VideoContentDetailObject();
                object.contentDetail.videoContent.videoMediaId = model.videoMediaId;
                object.contentDetail.videoContent.picMediaId = model.picMediaId;
                object.contentDetail.videoContent.width = model.videoWidth == null ? 0 : model.videoWidth;
                object.contentDetail.videoContent.height = model.videoHeight == null ? 0 : model.videoHeight;
            }
            if (model.listContents != null) {
                object.contentDetail.listContent = new ListContentObject();
                object.contentDetail.listContent.contentModels = new java.util.ArrayList<ContentObject>();
                for (ContentModel content : model.listContents) {
                    object.contentDetail.listContent.contentModels.add(fromIdl(content));
                }
            }
        }
        if (model.authorId != null) {
            object.author = new CCUserObject();
            object.author.uid = model.authorId;
            object.author.nick = model.authorNick;
            object.author.beenFollowed = Boolean.TRUE.equals(model.authorFollowed);
            object.author.isMyself = Boolean.TRUE.equals(model.authorIsMyself);
        }
        object.commentsCount = model.commentsCount == null ? 0 : model.commentsCount;
        object.likedCount = model.likedCount == null ? 0 : model.likedCount;
        object.comments = CCCommentObject.fromIdl(model.comments);
        object.likes = CCCommentObject.fromIdl(model.likes);
        if (model.contentActionPointBtns != null) {
            object.contentOperation = new ContentOperationObject();
            object.contentOperation.contentActionPoint = new ContentActionPointObject();
            object.contentOperation.contentActionPoint.contentActionPointBtns = new java.util.ArrayList<ContentActionPointBtnObject>();
            for (com.alibaba.android.dingtalk.circle.profession.idl.model.ContentActionPointBtnModel btn : model.contentActionPointBtns) {
                ContentActionPointBtnObject action = new ContentActionPointBtnObject();
                action.text = btn.text;
                action.actionSheetTextType = btn.actionSheetTextType;
                object.contentOperation.contentActionPoint.contentActionPointBtns.add(action);
            }
        }
        return object;
    }

}
