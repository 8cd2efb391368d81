package com.alibaba.android.dingtalk.circle.create.concircle;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.CircleVirtualAccountObject;

/**
 * What the compose page is opened with: the post edited (postId and token) or a new one, the biz and
 * plate it goes to, the topic kind, the author account and the options of the page's rows.
 */
public class FeedCreateRequest {
    public long postId;
    public int bizType;
    public long bizId;
    public String content;
    public String categoryId;
    public String tenant;
    public String tenantBizId;
    public long topicId;
    public int tagType;
    public String token;
    public String sendType;
    public String shareURLFrom;
    /** The page a shared post is composed from ("moment_forward": a forward from the feed). */
    public String sourceFrom;
    public boolean pickMedia;
    public String redirectUrl;
    public boolean showTopicPanel;
    public boolean showCategoryEntry;
    public CircleVirtualAccountObject virtualAccount;
    public boolean disableSyncToGroups;
    public boolean enableSendTo;
    public boolean enableSelectPlate;
    public String sendToUrl;
    public String sendToParams;
    public boolean forceSelectPlate;
    public boolean disableContentScope;
    public boolean topicExclusiveChoice;
    /** Where a shared post comes from, as the post carries it. */
    public String source;
    public String sourceName;
    public String sourceUrl;
    public String extension;

    public long getPostId() {
        return postId;
    }

    public int getBizType() {
        return bizType;
    }

    public long getBizId() {
        return bizId;
    }

    public String getContent() {
        return content;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTenant() {
        return tenant;
    }

    public String getTenantBizId() {
        return tenantBizId;
    }

    public long getTopicId() {
        return topicId;
    }

    public int getTagType() {
        return tagType;
    }

    public String getToken() {
        return token;
    }

    public String getSendType() {
        return sendType;
    }

    public String getShareURLFrom() {
        return shareURLFrom;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public boolean isPickMedia() {
        return pickMedia;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isShowTopicPanel() {
        return showTopicPanel;
    }

    public boolean isShowCategoryEntry() {
        return showCategoryEntry;
    }

    public CircleVirtualAccountObject getVirtualAccount() {
        return virtualAccount;
    }

    public boolean isDisableSyncToGroups() {
        return disableSyncToGroups;
    }

    public boolean isEnableSendTo() {
        return enableSendTo;
    }

    public boolean isEnableSelectPlate() {
        return enableSelectPlate;
    }

    public String getSendToUrl() {
        return sendToUrl;
    }

    public String getSendToParams() {
        return sendToParams;
    }

    public boolean isForceSelectPlate() {
        return forceSelectPlate;
    }

    public boolean isDisableContentScope() {
        return disableContentScope;
    }

    public boolean isTopicExclusiveChoice() {
        return topicExclusiveChoice;
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getExtension() {
        return extension;
    }
}
