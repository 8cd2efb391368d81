package unnamed;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.PostCreateModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.LinkDataObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PhotoDataObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;

import java.util.ArrayList;

/** Turns a composed post's link and content into what the link card shows and what the feed server checks. */
public final class LinkDataConverter {
    private LinkDataConverter() {
    }

    /** The card of a link; null for none. */
    public static SNLinkContentObject toLinkContent(LinkDataObject link) {
        if (link == null) {
            return null;
        }
        SNLinkContentObject content = new SNLinkContentObject();
        content.shareUrl = link.getUrl();
        content.title = link.getTitle();
        content.text = link.getText();
        content.mediaId = link.getMediaId();
        return content;
    }

    /** The post as the feed server checks it before it is created. */
    public static PostCreateModel convert(ComposedPostObject post) {
        PostCreateModel model = new PostCreateModel();
        if (post == null) {
            return model;
        }
        model.bizType = post.bizType;
        model.bizId = String.valueOf(post.bizId);
        model.authorType = post.authorType;
        model.authorUid = post.authorUid;
        PostContent content = post.content;
        if (content != null) {
            model.text = content.getText();
            model.linkUrl = content.getLinkData() == null ? null : content.getLinkData().getUrl();
            model.mediaUrls = new ArrayList<String>();
            if (content.getPhotoData() != null) {
                for (PhotoDataObject photo : content.getPhotoData()) {
                    if (photo != null) {
                        model.mediaUrls.add(photo.getMediaId() != null ? photo.getMediaId() : photo.getLocalUrl());
                    }
                }
            }
            if (content.getVideoData() != null) {
                model.mediaUrls.add(content.getVideoData().getLocalMediaUrl());
            }
        }
        return model;
    }
}
