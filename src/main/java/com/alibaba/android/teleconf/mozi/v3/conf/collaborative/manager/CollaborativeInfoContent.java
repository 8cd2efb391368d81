package com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingJoinVO;

/**
 * The content of a flash sharing of a conference, as its pushes carry it (JSON) or its join
 * answers it: who shares, what is shown now (a document or a link) and the sharing's state.
 */
public class CollaborativeInfoContent {
    public String conferenceId;
    public String flashSharingId;
    public String sharerUid;
    /** Whether the sharer makes everyone follow. */
    public boolean forceFollow;
    public SharingState state;
    public CurrentContent currentContent;

    /** The state of the sharing. */
    public static class SharingState {
        /** Whether the sharer can go back to what was shown before. */
        public boolean canFallback;
    }

    /** What is shown now: docInfo for a document, linkInfo for a link. */
    public static class CurrentContent {
        public String type;
        public DocContent docInfo;
        public LinkContent linkInfo;
    }

    public static class DocContent {
        public String docName;
        public String docUrl;
        public String docRoomId;
        public String spaceId;
        public String fileId;
        /** The key of the document's thumbnail; its picture is fetched by space and file. */
        public String thumbnailKey;
    }

    public static class LinkContent {
        public String link;
    }

    public boolean isForceFollow() {
        return forceFollow;
    }

    /** Whether the content names its sharing, what is shown and the sharing's state. */
    public boolean isValid() {
        return !TextUtils.isEmpty(flashSharingId) && currentContent != null && state != null;
    }

    public String getType() {
        return currentContent == null || currentContent.type == null ? "" : currentContent.type;
    }

    public String getFileId() {
        DocContent doc = docInfo();
        return doc == null || doc.fileId == null ? "" : doc.fileId;
    }

    public String getSpaceId() {
        DocContent doc = docInfo();
        return doc == null || doc.spaceId == null ? "" : doc.spaceId;
    }

    /** The document's url, else the link's; "" for none. */
    public String getUrl() {
        DocContent doc = docInfo();
        if (doc != null) {
            return doc.docUrl == null ? "" : doc.docUrl;
        }
        if (currentContent != null && currentContent.linkInfo != null && currentContent.linkInfo.link != null) {
            return currentContent.linkInfo.link;
        }
        return "";
    }

    /** The document's thumbnail key; null for a link or a document with none. */
    public String getThumbnaiKey() {
        DocContent doc = docInfo();
        return doc == null ? null : doc.thumbnailKey;
    }

    private DocContent docInfo() {
        return currentContent == null ? null : currentContent.docInfo;
    }

    /** Fills this content from the answer of joining the sharing of conference conferenceId. */
    public void convertDataFromFlashSharingJoin(FlashSharingJoinVO joinVO, String conferenceId) {
        this.conferenceId = conferenceId;
        flashSharingId = joinVO.flashSharingId;
        sharerUid = joinVO.sharerUid == null ? "" : String.valueOf(joinVO.sharerUid);
        forceFollow = joinVO.forceFollow != null && joinVO.forceFollow;
        state = new SharingState();
        state.canFallback = joinVO.canFallback != null && joinVO.canFallback;
        currentContent = new CurrentContent();
        currentContent.type = joinVO.contentType;
        if (TextUtils.equals("link", joinVO.contentType)) {
            currentContent.linkInfo = new LinkContent();
            currentContent.linkInfo.link = joinVO.link;
        } else {
            DocContent doc = new DocContent();
            doc.docName = joinVO.docName;
            doc.docUrl = joinVO.docUrl;
            doc.docRoomId = joinVO.docRoomId;
            doc.spaceId = joinVO.spaceId;
            doc.fileId = joinVO.fileId;
            doc.thumbnailKey = joinVO.thumbnailKey;
            currentContent.docInfo = doc;
        }
    }
}
