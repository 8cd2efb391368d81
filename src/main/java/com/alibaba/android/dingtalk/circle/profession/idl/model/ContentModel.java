package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/** A post, as sent. */
public class ContentModel {
    @FieldId(1)
    public Long postId;
    @FieldId(2)
    public Long authorId;
    @FieldId(3)
    public String templateId;
    @FieldId(4)
    public Integer contentType;
    @FieldId(5)
    public Integer commentsCount;
    @FieldId(6)
    public Integer likedCount;
    @FieldId(7)
    public List<CCCommentModel> comments;
    @FieldId(8)
    public List<CCCommentModel> likes;
    /** What the composer wrote: the text, the link, how many pictures or videos, the categories and topics it was sent to. */
    @FieldId(9)
    public String text;
    @FieldId(10)
    public String linkUrl;
    @FieldId(11)
    public Integer mediaCount;
    @FieldId(12)
    public List<String> categoryIds;
    @FieldId(13)
    public List<String> topicNames;
    /** The author as the asking person sees him: his name, whether he is followed, whether it is the asker. */
    @FieldId(14)
    public String authorNick;
    @FieldId(15)
    public Boolean authorFollowed;
    @FieldId(16)
    public Boolean authorIsMyself;
    /** The posts a post of several posts (template "LIST_VIDEOS") shows. */
    @FieldId(17)
    public List<ContentModel> listContents;
    /**
     * A video post's video (contentType 3): the video and its cover as media ids, and the video's size; a video
     * column's post (10005) has the cover, and its link is the page it opens.
     */
    @FieldId(18)
    public String videoMediaId;
    @FieldId(19)
    public String picMediaId;
    @FieldId(20)
    public Integer videoWidth;
    @FieldId(21)
    public Integer videoHeight;
    /** The actions the post offers the asking person in its "more" sheet. */
    @FieldId(22)
    public List<ContentActionPointBtnModel> contentActionPointBtns;
}
